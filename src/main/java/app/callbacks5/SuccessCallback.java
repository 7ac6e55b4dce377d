/*
 * Single-method listener interface; onSuccess takes no arguments and returns nothing.
 */
package app.callbacks5;

public interface SuccessCallback {
    void onSuccess();
}
