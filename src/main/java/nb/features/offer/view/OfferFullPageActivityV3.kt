/*
 * Opens the full-page screen for a One2OneOffer2 and finishes when the "offer" extra or its status
 * is missing. Otherwise it sets up the toolbar and picks the content fragment from two intent
 * flags. "home_close_action" (default true) selects a close or back button.
 * "preauth-call-requested" (default false) selects which fragment to add. Fragments are added only
 * when savedInstanceState is null, so a recreated activity keeps the fragment the manager
 * restored.
 */
package nb.features.offer.view

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import app.display.One2OneOffer2
import app.offer.fullpage.OfferFullPageFragment2
import app.offer.fullpage.OfferFullPageFragment3
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity

class OfferFullPageActivityV3 : NbUiToolkitActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val offer = if (intent != null) intent.extras?.let {
            BundleCompat.getParcelable(it, "offer", One2OneOffer2::class.java)
        } else null
        if (offer == null || offer.status == null) {
            finish()
        } else {
            setContentView(R.layout.offer_fullpage_activity)

            viewModel.showActionsSecondary()
            title = null
            val closeAction = intent?.getBooleanExtra("home_close_action", true) ?: true
            val isPreauth = intent?.getBooleanExtra("preauth-call-requested", false) ?: false

            if (closeAction) {
                viewModel.showCloseButton()
            } else {
                viewModel.showBackButton()
            }
            if (savedInstanceState == null) {
                // With preauth true, OfferFullPageFragment3 gets only the offer and never sees the
                // close flag. With preauth false, OfferFullPageFragment2 gets both the offer and
                // the flag, as in the non-preauth path.
                if (isPreauth) {
                    FragmentTransactions.addFragmentAndCommit(supportFragmentManager, OfferFullPageFragment3().apply {
                        arguments = bundleOf(
                                "offer" to offer
                        )
                    })
                } else {
                    FragmentTransactions.addFragmentAndCommit(supportFragmentManager, OfferFullPageFragment2().apply {
                        arguments = bundleOf(
                                "offer" to offer,
                                "home_close_action" to closeAction
                        )
                    })
                }
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
