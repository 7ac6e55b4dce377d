/*
 * Single-method listener interface whose onBack takes no arguments.
 */
package app.callbacks5;

public interface BackCallback {
    void onBack();
}
