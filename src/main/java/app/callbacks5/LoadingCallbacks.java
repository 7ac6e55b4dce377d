/*
 * Listener with no-argument onLoading and onLoaded hooks that return nothing.
 */
package app.callbacks5;

public interface LoadingCallbacks {
    void onLoading();
    void onLoaded();
}
