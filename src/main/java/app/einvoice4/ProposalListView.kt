/*
 * Declares what the proposal list presenter can ask of its screen: list states, and opening one
 * proposal.
 */
package app.einvoice4

import app.identity.AccountInfo
import app.identity.ReceiverProposal
import mvp.BaseView

interface ProposalListView : BaseView {
    fun showProposals(einvoices: List<AccountInfo>)

    fun showError()

    fun showEmpty()

    fun showLoading()

    fun openProposal(einvoice: ReceiverProposal)
}
