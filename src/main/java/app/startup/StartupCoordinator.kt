package app.startup

import android.content.Context
import android.content.Intent

/**
 * Leads the app from the splash to its first screen: the pre-login entry screen, which shows the
 * what's-new pages on first launch and otherwise forwards to login.
 */
class StartupCoordinator(private val context: Context) {

    /** Opens the first screen in a new task; may be called from a background thread. */
    fun start() {
        val intent = Intent()
            .setClassName(context, FIRST_SCREEN)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private companion object {
        /** The entry screen before login; named, so start-up does not depend on the UI classes. */
        const val FIRST_SCREEN = "nb.features.launcher.OnboardingActivity"
    }
}
