package com.belritra.djinni;

/**
 * The writing side of a {@link Future}: set its value or its exception exactly once.
 *
 * @param <T> The type of the value.
 */
public class Promise<T> {

    private final SharedState<T> sharedState = new SharedState<>();

    /**
     * The future that receives what this promise is set to.
     */
    public Future<T> getFuture() {
        return new Future<T>(sharedState);
    }

    public void setValue(T value) {
        sharedState.complete(value, null);
    }

    public void setException(Throwable exception) {
        sharedState.complete(null, exception);
    }
}
