/*
 * Publishes the running application in the static volatile instance from onCreate until
 * onTerminate. It also offers empty reportError and onScreenNameChanged hooks for subclasses to
 * override.
 */
package faq.model.common.uitoolkit

import android.app.Application
import app.ui6.FragmentCallbackRegistrar

abstract class NbUiToolkitApplication : Application() {
    open fun reportError(t: Throwable) { }

    open fun onScreenNameChanged(latestScreenName: String) { }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onTerminate() {
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        instance = null
        super.onTerminate()
    }

    var lifecycleCallbacks: FragmentCallbackRegistrar? = null

    companion object {
        /**
         * Volatile so other threads see the assignment; it is null before onCreate and after
         * onTerminate.
         */
        @JvmField
        @Volatile
        var instance: NbUiToolkitApplication? = null
    }
}
