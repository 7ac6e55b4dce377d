/*
 * Listener with pause, resume and destroy hooks, all without arguments.
 */
package app.callbacks5;

public interface LifecycleCallbacks {
    void onPause2();
    void onResume2();
    void onDestroy2();
}
