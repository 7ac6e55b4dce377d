/*
 * Loads the direct debit proposals and publishes the one that belongs to the given account, or
 * Error if loading fails.
 */
package app.limits

import app.loan.invoice.DirectDebitProposal
import app.loan.invoice.DirectDebitProposalList
import app.loan.invoice.Transfer
import kotlinx.coroutines.flow.update

class ProposalLoadAction(
    private val viewModel: DirectDebitViewModel,
    private val account: Transfer
) {
    suspend fun perform() {
        try {
            // A response of another type fails the cast and, like any thrown error, ends in the
            // Error state.
            val response = viewModel.directDebitService.fetchConfig(this) as DirectDebitProposalList
            // Keeps only the first ACTIVE proposal whose non-null agreement number equals the
            // account's; if none match, Content(null) is published.
            val proposal = response.getProposals()
                .filter { it.status == DirectDebitProposal.ProposalStatus.ACTIVE }
                .filter { it.agreementNumber != null && it.agreementNumber == account.directDebitAgreementNumber }
                .firstOrNull()
            viewModel.mutableState.update { DirectDebitViewModel.DirectDebitState.Content(proposal) }
        } catch (e: Throwable) {
            viewModel.mutableState.update { DirectDebitViewModel.DirectDebitState.Error }
        }
    }
}
