/*
 * Opens a URL for the user id signing screen. If CustomTabActivity accepts the parsed Uri, the
 * link opens in a custom tab; otherwise it goes through a system chooser for ACTION_VIEW.
 */
package nb.features.profiletab.settings.userid.view

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import nb.common.customtab.CustomTabActivity

class OpenLinkFunction(
    private val receiver: ShowUserIdSigningFragment
) : (String) -> Unit {
    override fun invoke(url: String) {
        val uri = Uri.parse(url)
        if (CustomTabActivity.canOpen(uri)) {
            receiver.startActivity(CustomTabActivity.createIntent(receiver.requireContext(), uri, null))
        } else {
            val intent = Intent.createChooser(Intent(Intent.ACTION_VIEW, uri), "")
            try {
                receiver.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.toString()
            }
        }
        // This runs after either branch, so the interaction is recorded even when no activity
        // could handle the link and the exception was caught.
        Analytics.trackInteraction(
            "show-user-id-more-info",
            InteractionEvent.ComponentType.BUTTON,
            null,
        )
    }
}
