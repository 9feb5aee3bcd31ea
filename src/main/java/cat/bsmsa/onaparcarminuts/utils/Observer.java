package cat.bsmsa.onaparcarminuts.utils;

/**
 * Callback receiving an object.
 *
 * @param <V> The Object
 */
public interface Observer<V> {
    /**
     * Single method, so callers can pass a lambda.
     */
    void callback(V object);
}
