/*
 * Single-method callback that hands the receiver an integer action code.
 */
package cat.bsmsa.onaparcarminuts.utils;

public interface ActionCallback {
    public void doAction(int action);
}
