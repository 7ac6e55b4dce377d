package app.navigation

import android.content.Context
import android.content.Intent
import app.analytics2.Analytics
import app.menu2.ContextAction

/**
 * A menu action that starts [intent]. When [trackingId] is set, the press is tracked under it
 * first.
 */
class IntentLauncher(
    private val intent: Intent,
    private val trackingId: String?
) : ContextAction {

    override fun perform(context: Context) {
        trackingId?.let { Analytics.trackEvent(it) }
        context.startActivity(intent)
    }
}
