/*
 * Reads a One2OneOffer from the launching intent's "offer" extra and finishes at once when the
 * intent, extras, offer or its status is missing. Otherwise it shows the full-page offer layout
 * with secondary actions and no title. The "home_close_action" extra picks a close button (default
 * true) or a back button. On first creation only, it adds an OfferFullPageFragment that gets the
 * offer and the same flag.
 */
package nb.features.offer.view

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import app.display.One2OneOffer
import app.offer.fullpage.OfferFullPageFragment
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.NbUiToolkitActivity

class OfferFullPageActivity : NbUiToolkitActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val offer = if (intent != null) intent.extras?.let {
            BundleCompat.getParcelable(it, "offer", One2OneOffer::class.java)
        } else null
        if (offer == null || offer.status == null) {
            finish()
        } else {
            setContentView(R.layout.offer_fullpage_activity)

            viewModel.showActionsSecondary()
            title = null
            val closeAction = intent?.getBooleanExtra("home_close_action", true) ?: true
            if (closeAction) {
                viewModel.showCloseButton()
            } else {
                viewModel.showBackButton()
            }
            // Skipped on recreation because the fragment manager restores the fragment added
            // earlier; adding it again would stack a second copy.
            if (savedInstanceState == null) {
                FragmentTransactions.addFragmentAndCommit(supportFragmentManager, OfferFullPageFragment().apply {
                    arguments = bundleOf(
                            "offer" to offer,
                            "home_close_action" to closeAction
                    )
                })
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
