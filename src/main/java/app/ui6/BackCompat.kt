package app.ui6

import android.app.Activity
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.RequiresApi

/** Back handling on Android 13 and later, where the system delivers back through OnBackInvokedDispatcher. */
object BackCompat {

    /**
     * Routes the system back gesture of [activity] to its [Activity.onBackPressed], so the
     * activity's own back handling keeps running when predictive back is on.
     */
    @JvmStatic
    @RequiresApi(33)
    fun enablePredictiveBack(activity: Activity) {
        @Suppress("DEPRECATION")
        val callback = OnBackInvokedCallback { activity.onBackPressed() }
        activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
            callback
        )
    }
}
