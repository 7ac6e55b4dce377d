/*
 * Single-method listener interface; onNext takes no arguments and returns nothing.
 */
package app.callbacks5;

public interface NextCallback {
    void onNext();
}
