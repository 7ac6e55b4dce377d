/*
 * Refreshes only the FAQ and chat sections of an existing search result. It requests just those
 * two types, builds both sections, and puts them in front of the old result's remaining options.
 * The old result is returned untouched when the query is not a meaningful word or nothing new was
 * built.
 */
package app.searchsuggest

import analytics2.distinctSorted
import analytics2.withTotalOption
import app.assistant.SearchDataSource
import app.assistant.SearchPredicate
import app.browser.ChatStatusHolder
import app.compose.core.PhoneContactUtils
import app.search.SearchNavigation
import app.ui6.ResourceStringProvider
import j9.t0_2
import kotlin.coroutines.cancellation.CancellationException
import faq.model.common.uitoolkit.R
import nb.features.search.R as SearchR
import search2.ChatSuggestionOption
import search2.FaqItemOption
import search2.SearchInput
import search2.SearchResult
import search2.StartChatOption

class SuggestionsLoader(
    private val searchService: SearchDataSource,
    private val entranceId: String,
    private val createFaqOptionsUseCase: SearchItemGrouper,
    private val createChatSuggestionsUseCase: SearchSuggestionProvider
) {
    /**
     * The meaningfulness check reads query.value, but the remote request uses searchWord.
     */
    suspend fun loadChatSuggestions(
        searchWord: String,
        chatStatusHolder: ChatStatusHolder,
        stringProvider: ResourceStringProvider,
        query: t0_2<String>,
        oldResult: SearchResult
    ): SearchResult {
        if (!PhoneContactUtils.isMeaningfulWord(query.value)) {
            return oldResult
        }
        // Only FAQ and chat types are requested, because the other sections of oldResult are kept
        // as they are.
        val types = listOf(
            "chat-suggestion",
            "faq-question"
        )
        // Any failure other than cancellation gives an empty list. This then leads to an early
        // return of oldResult below, unless the builders still produce options from the old ones.
        val searchResultOptions = try {
            searchService.saveSearch(SearchInput(searchWord, entranceId, types))
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            emptyList()
        }
        val predicate = SearchPredicate(searchWord)
        val parameters = SearchSuggestionProvider.Parameters(
            searchResultOptions,
            chatStatusHolder,
            predicate,
            stringProvider,
            oldResult.options
        )
        val groupedItems = createFaqOptionsUseCase.groupSearchItems(
            SearchItemGrouper.Parameters(searchResultOptions, predicate)
        )
        val faqOptions = groupedItems.withTotalOption(
            R.string.Search_Questions_From_Our_Customers, stringProvider
        )
        val chatbotOptions = createChatSuggestionsUseCase.
            buildSuggestions(parameters)
            .withTotalOption(R.string.Search_Ask_From_Chatbot_Nova, stringProvider)
        val newOptions = faqOptions + chatbotOptions
        // If both sections are empty, the old FAQ and chat options stay in place instead of being
        // removed.
        if (newOptions.isEmpty()) {
            return oldResult
        }
        // Old FAQ and chat options are removed, along with start-chat options that use the chatbot
        // icon, so they are not duplicated by the new sections.
        val oldOptions = oldResult.options.filter {
            it !is FaqItemOption && it !is ChatSuggestionOption
        }.filterNot {
            it is StartChatOption && it.iconResId == SearchR.drawable.ic_chatbot
        }
        // New FAQ and chat options come before the remaining old options
        val options = (newOptions + oldOptions).distinctSorted()
        // Navigation is set to Default only when the merged list has options; otherwise it is
        // cleared to null.
        val navigation = if (options.isNotEmpty()) {
            SearchNavigation.Default
        } else {
            null
        }
        return oldResult.copy(options = options, navigation = navigation)
    }
}
