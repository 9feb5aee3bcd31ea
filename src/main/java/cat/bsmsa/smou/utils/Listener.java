package cat.bsmsa.smou.utils;

/**
 * Called once an overlay has finished its work (for example a Bicing layer refresh).
 */
public interface Listener {

    void onFinish();
}
