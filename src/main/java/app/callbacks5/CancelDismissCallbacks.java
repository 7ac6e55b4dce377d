/*
 * Listener pairing a no-argument onStop2 hook with a dismiss notification.
 */
package app.callbacks5;

public interface CancelDismissCallbacks {
    void onStop2();
    void onDismiss();
}
