/*
 * Listener with three no-argument hooks: onShow, onHide and onError.
 */
package app.callbacks5;

public interface ViewCallbacks {
    void onShow();
    void onHide();
    void onError();
}
