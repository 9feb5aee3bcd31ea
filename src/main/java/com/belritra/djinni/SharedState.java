package com.belritra.djinni;

/**
 * The state that a {@link Promise} fills and its {@link Future} reads: the value or exception, and
 * the continuation to run once one of them is set. Readers and the writer lock on this object.
 */
class SharedState<T> {

    /**
     * Run once with the completed state.
     */
    interface Continuation {
        void handleResult(SharedState<?> state);
    }

    T value;
    Throwable exception;
    Continuation handler;
    private boolean ready;

    /**
     * Whether a value or an exception has been set. Call with this object's lock held.
     */
    boolean isReady() {
        return ready;
    }

    /**
     * Sets the value or the exception once, wakes the threads waiting in get(), and runs the
     * continuation, if one was set, outside the lock.
     */
    void complete(T value, Throwable exception) {
        Continuation continuation;
        synchronized (this) {
            if (ready) {
                throw new IllegalStateException("The promise is already set");
            }
            this.value = value;
            this.exception = exception;
            ready = true;
            continuation = handler;
            handler = null;
            notifyAll();
        }
        if (continuation != null) {
            continuation.handleResult(this);
        }
    }
}
