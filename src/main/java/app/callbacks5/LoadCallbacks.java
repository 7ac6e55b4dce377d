/*
 * Listener with two no-argument hooks, onLoad and onUpdate, returning nothing.
 */
package app.callbacks5;

public interface LoadCallbacks {
    void onLoad();
    void onUpdate();
}
