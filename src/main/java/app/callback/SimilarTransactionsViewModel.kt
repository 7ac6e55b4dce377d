/*
 * Holds the repositories and saved-state handle that the loader and the error handler reach into.
 * It also holds the state flow those classes write to. The companion supplies the saved-state key
 * and the select-all section logic.
 */
package app.callback

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.pfm.data.PfmRepository
import app.tink.TinkRepository
import app.transactions2.SectionInfo
import kotlinx.coroutines.flow.MutableStateFlow

// This view model controls what to show on the Similar Transactions Screen.
class SimilarTransactionsViewModel(
    val tinkService: TinkRepository,
    val pfmService: PfmRepository,
    val savedState: SavedStateHandle,
) : ViewModel() {
    /**
     * Starts at Initial, and LoadSimilarTransactions or LoadErrorHandler later replaces it with a
     * result or Error.
     */
    val state = MutableStateFlow<SimilarTransactionsState>(SimilarTransactionsState.Initial)

    /**
     * Invalidates the PFM repository before emitting Cancel, then logs a button interaction.
     */
    fun dismissSimilarTransactions() {
        pfmService.invalidate()
        state.value = SimilarTransactionsState.Cancel
        Analytics.trackInteraction("Insights-Dismiss-Similar-Transactions", InteractionEvent.ComponentType.BUTTON, null)
    }

    companion object {
        const val TINK_TRANSACTION = "tink_transaction"

        // No section info when there are fewer than three transactions.
        fun buildSectionInfo(
            priorSectionInfo: SectionInfo?,
            totalCount: Int,
            selectedCount: Int,
        ): SectionInfo? {
            if (totalCount < 3) {
                return null
            }
            return if (priorSectionInfo == null) {
                SectionInfo(totalCount, selectedCount, true)
            } else {
                // True when the prior or new count is zero or the total. With total 5, prior 2 and
                // new 3 it is false; with prior 2 and new 5 it is true.
                val allSelected =
                    priorSectionInfo.selectedCount == 0 || priorSectionInfo.selectedCount == totalCount || selectedCount == 0 || selectedCount == totalCount
                SectionInfo(totalCount, selectedCount, allSelected)
            }
        }
    }
}
