/*
 * Listener pairing no-argument onStart2 and onStop2 hooks, both returning nothing.
 */
package app.callbacks5;

public interface ScreenCallbacks {
    void onStart2();
    void onStop2();
}
