package app.otherbanks

import androidx.fragment.app.FragmentManager
import app.ui6.FragmentType
import faq.model.common.uitoolkit.FragmentTransactions

/**
 * The other banks' flow as the offers' "other banks" action opens it (`showTinkConsent`): the aggregation consent
 * screen ([FragmentType.TINK_CONSENT_FRAGMENT]) in the navigation content.
 */
class TinkConsentLauncher : OtherBanksLauncher {

    override fun show(fragmentManager: FragmentManager, addToBackStack: Boolean) {
        val fragment = FragmentType.TINK_CONSENT_FRAGMENT.createFragment()
        if (addToBackStack) {
            FragmentTransactions.replaceFragmentAndCommit(fragmentManager, fragment)
        } else {
            fragmentManager.beginTransaction()
                .replace(FragmentTransactions.navigationContentFrameId, fragment, fragment::class.java.name).commit()
        }
    }
}
