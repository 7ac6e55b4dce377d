/*
 * Turns each edit of the transaction search field into an update of the presenter's search query.
 * Text shorter than two characters counts as no query. Only a real change of the query cancels the
 * previous deferred job and launches a new one on the main dispatcher, so at most the latest job
 * stays live. The raw text is also mirrored into the fragment and its pending snapshot.
 */
package accountlist

import actions.DeferredAction
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.deposit.Snapshot
import app.handlers.DelayedActionContinuation
import app.handlers.TransactionFilterPresenter
import app.ui6.SimpleTextWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nb.features.accounts.v2.view.AccountTransactionsFragment

class SearchTextWatcher(@JvmField val fragment: AccountTransactionsFragment) : SimpleTextWatcher() {
    /**
     * For example, typing "a" then "ab": at "a" the query stays null and only analytics fires; at
     * "ab" the query becomes "ab" and a job is launched.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val textToFilter: String? = s.toString()
        fragment.filterText = textToFilter
        val presenter: TransactionFilterPresenter =
            fragment.presenter as TransactionFilterPresenter
        // An empty text and a missing query count as the same search
        val equals: Boolean = if (!textToFilter.isNullOrEmpty()) {
            textToFilter == presenter.searchQuery
        } else {
            presenter.searchQuery.isNullOrEmpty()
        }
        if (!equals) {
            // Fires only on the first character typed while no query is active.
            if (presenter.searchQuery.isNullOrEmpty()) {
                if (textToFilter != null && !textToFilter.isEmpty() && textToFilter.length == 1) {
                    Analytics.trackInteraction(
                        "search-with-free-text",
                        InteractionEvent.ComponentType.INPUT,
                        null
                    )
                }
            }
            // Going from "ab" back to "a" turns the query from "ab" into null, which still counts
            // as a change and relaunches the job, so shortening the text also refreshes results.
            val length: Int = (textToFilter ?: "").length
            val query: String?
            if (length >= 2) {
                query = textToFilter
            } else {
                query = null
            }
            if (query != presenter.searchQuery) {
                presenter.searchQuery = query
                val delayedAction = DeferredAction(1, presenter)
                // The job stored in `dateRangeSource` is cancelled before being replaced. The new
                // scope is not tied to the fragment's lifecycle.
                val deferred: Job? = presenter.dateRangeSource
                deferred?.cancel(null)
                val deffered: Job = CoroutineScope(Dispatchers.Main).launch(
                    block = DelayedActionContinuation(delayedAction)
                )
                presenter.dateRangeSource = deffered
            }
        }
        // The snapshot gets the raw text, even below two characters.
        val pendingState: Snapshot? = fragment.pendingState
        if (pendingState != null) {
            pendingState.name = fragment.filterText
        }
    }

}
