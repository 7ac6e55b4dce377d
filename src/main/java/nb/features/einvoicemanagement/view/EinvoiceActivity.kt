/*
 * Hosts one e-invoice screen, chosen by an integer request code in the launching intent's extras.
 * onCreate reads that code and, for subscription or proposal requests, copies the parcelable
 * payload into a new bundle for the matching fragment before adding it with addFragmentAndCommit.
 * Missing extras or an unknown code go to finishWithError instead. Back presses are tracked and
 * return RESULT_CANCELED. The companion keys and codes are shared with callers such as
 * EinvoiceFragment, which launches this activity with EINVOICE_ADD_PLACEHOLDER.
 */
package nb.features.einvoicemanagement.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import faq.model.common.uitoolkit.NbUiToolkitActivity
import faq.model.common.uitoolkit.addFragmentAndCommit
import nb.features.einvoicemanagement.R
import app.identity.ReceiverProposal
import app.identity.Subscription
import app.einvoice4.InvoicersFragment as EinvoicePlaceholderFragment
import app.einvoice4.ProposalDetailFragment as EinvoiceProposalFragment
import app.einvoice4.EinvoiceSubscriptionFragment as EinvoiceSubmissionFragment
import tracking.Interaction
import app.analytics2.Tracker
import app.analytics2.Analytics

internal class EinvoiceActivity : NbUiToolkitActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_activity)
        viewModel.setupToolbar()

        // Fragments are added only on a fresh start, because after recreation the fragment manager
        // restores the fragment already added; adding again would stack a second copy.
        if (savedInstanceState == null) {
            val extras = intent?.extras
            if (extras == null) finishWithError() else {
                // Navigate to the fragment matching the request code
                when (extras.getInt(EINVOICE_REQUEST_CODE)) {
                    EINVOICE_SUBMISSION_REQUEST -> {
                        val subscription =
                            BundleCompat.getParcelable(extras, EINVOICE_SUBSCRIPTION, Parcelable::class.java) as Subscription
                        val fragment = EinvoiceSubmissionFragment()
                        // The fragment gets a new bundle that holds only this parcelable, under
                        // the same key it arrived with.
                        fragment.arguments = Bundle().apply { putParcelable(EINVOICE_SUBSCRIPTION, subscription) }
                        supportFragmentManager.addFragmentAndCommit(fragment)
                    }
                    EINVOICE_PROPOSAL_REQUEST -> {
                        val proposal =
                            BundleCompat.getParcelable(extras, EINVOICE_PROPOSAL, Parcelable::class.java) as ReceiverProposal
                        val fragment = EinvoiceProposalFragment()
                        fragment.arguments = Bundle().apply { putParcelable(EINVOICE_PROPOSAL, proposal) }
                        supportFragmentManager.addFragmentAndCommit(fragment)
                    }
                    // Passing PROPOSALS_EXISTS as false makes EinvoiceFragment open its pager on
                    // tab 0.
                    EINVOICE_ADD_REQUEST ->
                        supportFragmentManager.addFragmentAndCommit(EinvoiceFragment().apply {
                            arguments = bundleOf(EinvoiceFragment.PROPOSALS_EXISTS to false)
                        })
                    // EinvoiceFragment.showPlaceholder uses this code, and that fragment replaces
                    // itself with a fresh instance once this activity returns.
                    EINVOICE_ADD_PLACEHOLDER -> {
                        supportFragmentManager.addFragmentAndCommit(EinvoicePlaceholderFragment())
                    }
                    else -> finishWithError()
                }
            }
        }
    }

    /**
     * Logs the failure, then finishes with result code 2386 and an empty intent, so a caller that
     * launched it for a result receives that code.
     */
    fun finishWithError() {
        Analytics.trackEvent(null, "einvoicemanagement_error", "failed to start einvoice activity", "internal")
        setResult(2386, Intent())
        finish()
    }

    /**
     * EINVOICE_REQUEST_CODE picks the branch in onCreate, and the other keys carry the payload for
     * their branch.
     */
    companion object {
        const val EINVOICE_REQUEST_CODE: String =  "einvoice_request_code"
        const val EINVOICE_SUBSCRIPTION: String =  "einvoice_subscription"
        const val EINVOICE_SUBMISSION_REQUEST: Int =  6554
        const val EINVOICE_PROPOSAL: String =  "einvoice_proposal"
        const val EINVOICE_PROPOSAL_REQUEST: Int =  6546
        const val EINVOICE_ADD_REQUEST: Int =  6835
        const val EINVOICE_ADD_PLACEHOLDER: Int =  6834
    }

    /**
     * The result is set before super because the default back handling finishes the activity, and
     * the result has to be in place by then.
     */
    override fun onBackPressed() {
        Tracker.trackInteraction("Back", Interaction.Type.BUTTON, null)
        setResult(Activity.RESULT_CANCELED, Intent())
        super.onBackPressed()
    }
}
