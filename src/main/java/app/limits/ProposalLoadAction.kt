package app.limits

import app.loan.invoice.DirectDebitProposal
import app.loan.invoice.Transfer
import kotlinx.coroutines.flow.update

class ProposalLoadAction(
    private val viewModel: DirectDebitViewModel,
    private val account: Transfer
) {
    /**
     * Any throwable from the fetch or the filtering ends in Error; finding no match gives
     * Content(null), not Error.
     */
    suspend fun perform() {
        try {
            val response = viewModel.directDebitService.fetchProposals()
            val proposal = response.proposals
                .filter { it.status == DirectDebitProposal.ProposalStatus.ACTIVE }
                .filter { it.agreementNumber != null && it.agreementNumber == account.reference2 }
                .firstOrNull()
            viewModel.mutableState.update { DirectDebitViewModel.DirectDebitState.Content(proposal) }
        } catch (e: Throwable) {
            viewModel.mutableState.update { DirectDebitViewModel.DirectDebitState.Error }
        }
    }
}
