/*
 * Declares the calls through which the proposal presenter shows one proposal and reports
 * rejection, subscription or failure.
 */
package app.einvoice4

import app.identity.ReceiverProposal
import mvp.BaseView

interface ProposalDetailView : BaseView {
    fun showProposal(receiverProposal: ReceiverProposal)

    fun showRejected()

    fun showSubscriptionCreated()

    fun showRequestFailed()

    fun showRetryFailed()

    /** Closes the screen without a result. */
    fun finish()
}
