package app.splash.compat

import android.app.Activity
import androidx.annotation.RequiresApi
import app.splash.EncryptionManager

/**
 * The splash screen of an activity on Android 12 and later, where the system draws it: the
 * condition holds back the first draw the same way, and the system's splash view is removed as
 * soon as it may exit.
 */
@RequiresApi(31)
class PortMapSingleObserver(activity: Activity) : EncryptionManager(activity) {

    override fun start() {
        super.start()
        activity.splashScreen.setOnExitAnimationListener { splashView -> splashView.remove() }
    }
}
