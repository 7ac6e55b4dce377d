/*
 * Listener with onStop2 and a hook that receives the new enabled flag.
 */
package app.callbacks5;

public interface CloseCallbacks {
    void onStop2();
    void onEnabledChanged(boolean enabled);
}
