/*
 * Single-method listener interface; onReset takes no arguments and returns nothing.
 */
package app.callbacks5;

public interface ResetCallback {
    void onReset();
}
