package cardui

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import faq.model.common.uitoolkit.R

/** The help of the card's internet usage settings. */
object CardInternetUsageHelp {

    /**
     * Tracks the help opening under [trackingName] and shows the internet usage help text over
     * [fragment].
     */
    @JvmStatic
    fun navigate(fragment: Fragment, trackingName: String) {
        Analytics.trackInteraction("$trackingName-help", InteractionEvent.ComponentType.BUTTON, null)
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(R.string.Cards_CardSettings_InternetUse)
            .setMessage(R.string.Cards_CardSettings_InternetUseHelpText)
            .setPositiveButton(R.string.G_Ok, null)
            .show()
    }
}
