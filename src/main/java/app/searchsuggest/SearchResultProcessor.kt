/*
 * Reports the search results shown to the user, and the selected index, to the search data source.
 * All the work runs on the X_2.a dispatcher, and submitResults suspends until searchItems returns.
 */
package app.searchsuggest

import app.assistant.SearchDataSource
import app.flow2.BaseSearchOption
import app.flow2.ChatNavigationOption
import app.coroutine.X_2
import kotlinx.coroutines.withContext
import search2.SearchOptionHeader

class SearchResultProcessor(
    private val searchService: SearchDataSource
) {
    private val dispatcher = X_2.a

    data class Parameters(
        val searchWord: String,
        val displayedResults: List<BaseSearchOption>,
        val selectedOption: BaseSearchOption?,
        val selectedIndex: Int
    )

    suspend fun submitResults(parameters: Parameters) {
        withContext(dispatcher) {
            // Headers are dropped and chat navigation options take the navigation parameters of their first option
            val options = parameters.displayedResults.filter {
                it !is SearchOptionHeader
            }.map {
                // A chat navigation option with an empty options2 list is passed on unchanged.
                if (it is ChatNavigationOption && it.options2.isNotEmpty()) {
                    it.copyWithNavigationParameters(it.options2.first().navigationParameters)
                } else {
                    it
                }
            }
            // The cleaned list is copied into a new ArrayList. selectedIndex is passed as given,
            // without adjusting for the removed headers.
            searchService.searchItems(
                parameters.searchWord,
                ArrayList(options),
                parameters.selectedIndex
            )
        }
    }
}
