package app.callback

import app.transactions2.SectionInfo

/**
 * Only SimilarTransactions carries data. The other states are plain markers without payload.
 */
sealed class SimilarTransactionsState {

    data object Initial : SimilarTransactionsState()
    data object Error : SimilarTransactionsState()
    data object Saving : SimilarTransactionsState()
    data object Finish : SimilarTransactionsState()
    data object Cancel : SimilarTransactionsState()
    /**
     * selectAll may be null.
     */
    data class SimilarTransactions(
        val headerRes: Int,
        val transactions: ArrayList<SectionItem>,
        val changedIndex: Int,
        val continueButtonEnabled: Boolean,
        val selectAll: SectionInfo?
    ) : SimilarTransactionsState()
}
