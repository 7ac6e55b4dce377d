/*
 * Merges new search options into the owner's results, retrying until compareAndSet succeeds so
 * concurrent writers don't lose updates.
 */
package app.navigation5

import analytics2.distinctSorted
import app.flow2.BaseSearchOption
import app.search.SearchNavigation

class AppendPagesLambda(private val owner: SignDialogs) {
    suspend operator fun invoke(pages: List<BaseSearchOption>) {
        val results = owner.results
        // Each retry rebuilds from the latest value, and the new pages go before the existing
        // options.
        do {
            val value = results.value
            val currentSearch = value
            val merged = pages + currentSearch.options
            val sorted = merged.distinctSorted()
            // An empty merged list clears navigation; otherwise navigation resets to DEFAULT.
            val navigation = if (sorted.isEmpty()) null else SearchNavigation.DEFAULT
            val newValue = currentSearch.copy(
                options = sorted,
                navigation = navigation
            )
        } while (!results.compareAndSet(value, newValue))
    }
}
