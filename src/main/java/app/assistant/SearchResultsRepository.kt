/*
 * Reports which search results were displayed and selected, and forwards recent-search calls to
 * SearchApi. Every call uses a key derived from the SEARCH service type. searchItems turns the
 * displayed options into tracking records with 1-based positions and posts them along with the
 * selected index and typed text. Failures in searchItems are swallowed, except cancellation. The
 * other three methods call the API directly and let its errors reach the caller.
 */
package app.assistant

import app.common.features.FeatureFlags
import app.common.features.ServiceType
import app.flow2.BaseSearchOption
import app.flow2.CalvaFenOption
import search2.ChatSuggestionOption
import search2.DisplayedSearchResult
import search2.FaqItemOption
import search2.MenuGroup
import search2.SearchInput
import search2.SearchTrackingInput
import kotlin.coroutines.cancellation.CancellationException

internal class SearchResultsRepository(
    private val searchApi: SearchApi,
    features: FeatureFlags,
) : SearchDataSource {
    /**
     * Computed once at construction and sent as the prefix or key on every API call.
     */
    private val key = ServiceType.serviceName(ServiceType.SEARCH)

    override suspend fun searchItems(
        prefix: String,
        options: ArrayList<BaseSearchOption>,
        selectedIndex: Int,
    ) {
        // runCatching also catches CancellationException, so onFailure rethrows it to keep
        // coroutine cancellation working. Any other failure is dropped with no result or log.
        runCatching {
            val results = arrayListOf<DisplayedSearchResult>()
            options.forEachIndexed { index, option ->
                val resultType = when {
                    option is FaqItemOption -> "faq"
                    option is CalvaFenOption -> if (option.viewId == "productstore-category" || option.viewId == "productstore-product") "product-store" else "navigation"
                    option.viewId == "chatbot-suggestion" -> "chat-suggestion"
                    else -> "navigation"
                }

                val title = when (option) {
                    is ChatSuggestionOption -> option.title.removePrefix("\"").removeSuffix("\"")
                    else -> option.title
                }

                results += DisplayedSearchResult(
                    index = (index + 1).toString(),
                    type = resultType,
                    id = option.viewId.orEmpty(),
                    name = title,
                    metadata = option.metadata,
                    uid = option.uid,
                )
            }
            searchApi.postSearchSelections(
                prefix = key,
                input = SearchTrackingInput(
                    selectedIndex = selectedIndex,
                    text = prefix,
                    displayedResults = results,
                )
            )
        }.onFailure { if (it is CancellationException) throw it }
    }

    /**
     * Deletes the recent-search entry at this index through the API and returns nothing.
     */
    override suspend fun loadDetails(index: Int) {
        searchApi.deleteRecentSearch(key, index)
    }

    /**
     * Returns the results list of the API's recent-search response.
     */
    override suspend fun loadRecent(): List<MenuGroup> {
        return searchApi.getRecentSearches(key).results
    }

    /**
     * Sends the input to the search endpoint under the shared key and returns the results of the
     * response.
     */
    override suspend fun saveSearch(input: SearchInput): List<MenuGroup> {
        return searchApi.search(key, input).results
    }
}
