package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Counts the started activities of the [application] it is registered with and tells when the app
 * goes to the foreground (the first activity starts) or to the background (the last one stops).
 */
class ActivityLifecycleTracker(
    private val onForegroundCallback: () -> Unit,
    private val onBackgroundCallback: () -> Unit,
) : Application.ActivityLifecycleCallbacks {

    /** The application the tracker is bound to; set once when the SDK starts. */
    @Volatile
    var application: Application? = null

    /** How many activities are started now; above 0 means the app is in the foreground. */
    @Volatile
    var foregroundCount: Int = 0

    /** Runs the callback of the state the app has just entered. */
    val onStateChanged: (AppState) -> Unit = { state ->
        when (state) {
            AppState.FOREGROUND -> onForegroundCallback()
            AppState.BACKGROUND -> onBackgroundCallback()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        val wasBackground = synchronized(this) { foregroundCount++ == 0 }
        if (wasBackground) onStateChanged(AppState.FOREGROUND)
    }

    override fun onActivityStopped(activity: Activity) {
        // A stop without a counted start (the tracker was registered late) keeps the count at 0.
        val becameBackground = synchronized(this) {
            if (foregroundCount == 0) return
            --foregroundCount == 0
        }
        if (becameBackground) onStateChanged(AppState.BACKGROUND)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
