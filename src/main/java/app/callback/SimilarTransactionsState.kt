/*
 * Models the states of a screen: five fixed states that carry no data, and SimilarTransactions.
 * SimilarTransactions holds a header resource, the rows, the index of the changed row, whether the
 * continue button is enabled and an optional select-all section. copyOf builds a new
 * SimilarTransactions from an existing one. It keeps only the header resource and replaces every
 * other field.
 */
package app.callback

import app.transactions2.SectionInfo
import app.transactions2.TransactionWithState

sealed class SimilarTransactionsState {

    data object Initial : SimilarTransactionsState()
    data object Error : SimilarTransactionsState()
    data object Saving : SimilarTransactionsState()
    data object Finish : SimilarTransactionsState()
    data object Cancel : SimilarTransactionsState()
    data class SimilarTransactions(
        val headerRes: Int,
        val transactions: List<TransactionWithState>,
        val changedIndex: Int,
        val continueButtonEnabled: Boolean,
        val selectAll: SectionInfo?
    ) : SimilarTransactionsState() {

        companion object {
            /** [state] with the given list, changed row, button state and select-all row. */
            fun copyOf(
                state: SimilarTransactions,
                transactions: List<TransactionWithState>,
                changedIndex: Int,
                continueButtonEnabled: Boolean,
                selectAll: SectionInfo?
            ): SimilarTransactions = state.copy(
                transactions = transactions,
                changedIndex = changedIndex,
                continueButtonEnabled = continueButtonEnabled,
                selectAll = selectAll
            )
        }
    }
}
