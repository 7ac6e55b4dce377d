package app.card.display

import androidx.fragment.app.Fragment
import app.ui.util.EventUtils
import faq.model.common.uitoolkit.NbDialogFragment
import faq.model.common.uitoolkit.R

/**
 * Leaving a card settings screen with unsaved changes: [show] asks whether to leave without
 * saving ("changes not saved", discard or cancel), as the card nickname screen does. Discard
 * goes back from [fragment]; cancel keeps the screen. [screen] names the screen whose changes
 * are dropped (e.g. "card-usage-area").
 */
object CardDisplayRouter {

    @JvmStatic
    fun show(fragment: Fragment, screen: String) {
        NbDialogFragment.show(
            fragment,
            R.string.Cards_Household_CardSettings_Changes_Not_Saved,
            R.string.Cards_Household_CardSettings_Sure_Continue,
            R.string.G_Discard,
            R.string.G_Cancel,
        )
        // The "NbDialog" result comes to the parent manager, tied to this fragment's lifecycle.
        fragment.parentFragmentManager.setFragmentResultListener("NbDialog", fragment) { _, bundle ->
            if (bundle.getBoolean(NbDialogFragment.KEY_POSITIVE)) {
                EventUtils.navigateBack(fragment)
            }
        }
    }
}
