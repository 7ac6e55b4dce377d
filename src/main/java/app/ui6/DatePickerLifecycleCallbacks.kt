/*
 * Ties a DatePickerController to the application's activity lifecycle. Every callback is empty
 * except the stop callback.
 */
package app.ui6

import android.app.Activity
import android.app.Application
import android.os.Bundle

class DatePickerLifecycleCallbacks(
    private val controller: DatePickerController
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Runs for the stop of any activity in the application, not only the picker's host, and
        // releasing also unregisters these callbacks.
        controller.release()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {

    }
}
