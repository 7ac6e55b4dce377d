/*
 * Single-method listener interface; onFinish takes no arguments and returns nothing.
 */
package app.callbacks5;

public interface FinishCallback {
    void onFinish();
}
