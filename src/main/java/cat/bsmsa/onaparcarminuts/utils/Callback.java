/*
 * Generic single-method callback that delivers one value of type O.
 */
package cat.bsmsa.onaparcarminuts.utils;

public interface Callback<O> {
    void callback(O value);
}
