/*
 * Activity lifecycle callbacks. When any AppCompatActivity is created, they register the fragment
 * callbacks from the provider on its fragment manager, with recursive set so child fragment
 * managers are covered too. For activities that are SignDialogs, they call prepareSecureDisplay
 * and add FLAG_SECURE at create, resume and pause. FLAG_SECURE keeps the window content out of
 * screenshots and non-secure displays.
 */
package app.ui6

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

class FragmentCallbackRegistrar(
    private val fragmentLifecycleCallbacksProvider: () -> Any?
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
        // Pause and resume repeat the creation step; addFlags only sets bits, so adding an already
        // set flag leaves the window unchanged.
        if (activity is SignDialogs) {
            activity.prepareSecureDisplay()
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is SignDialogs) {
            activity.prepareSecureDisplay()
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * The provider is invoked once per created activity, and its result is cast with as, so a null
     * or any other type throws here.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? AppCompatActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
            fragmentLifecycleCallbacksProvider.invoke() as FragmentManager.FragmentLifecycleCallbacks, true
        )

        if (activity is SignDialogs) {
            activity.prepareSecureDisplay()
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
