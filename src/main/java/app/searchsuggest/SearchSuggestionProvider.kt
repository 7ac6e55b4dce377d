/*
 * Builds the chat entries shown with search results, and only when the tracker says chats can be
 * written. Product-store items become quoted chat suggestions. A multi-word query adds an "ask
 * something else" chat starter. With no such items, a non-empty query gets a start-chat button
 * when any results or search items exist.
 */
package app.searchsuggest

import app.assistant.SearchPredicate
import app.browser.ChatStatusHolder
import app.flow2.BaseSearchOption
import app.altetec.AnalyticsTracker
import app.ui6.StringProvider
import faq.model.common.uitoolkit.R
import search2.ChatSuggestionOption
import search2.MenuGroup
import search2.StartChatOption

class SearchSuggestionProvider(
  private val supportLauncher: AnalyticsTracker,
) {

  fun buildSuggestions(params: Parameters): List<BaseSearchOption> {
    val supported = supportLauncher.canWriteChats(params.chatStatusHolder)
    // Without chat support no suggestion is shown at all, whatever the query.
    if (!supported) return emptyList()

    val productStoreItems = params.searchItems
        .asSequence()
        .filter { it.groupKey == "product-store" }
        .flatMap { it.items }
        .map { searchItem ->
          ChatSuggestionOption("\"${searchItem.itemName}\"")
        }
        .onEach { option -> params.predicate.test(option) }
        .toList()

    val predicate = params.predicate
    val query = predicate.searchText

    return if (productStoreItems.isNotEmpty()) {
      // Runs of whitespace count as one gap, and empty pieces are dropped. Example: "red shoes"
      // gives 2 words and adds the starter. "  shoes " gives 1 word, so only the product items are
      // returned.
      val hasMultipleWords = query.split("\\s+".toRegex()).filter { it.isNotEmpty() }.size > 1
      val suggestion = if (hasMultipleWords) {
        listOf(
          StartChatOption(
            nb.features.search.R.drawable.ic_chatbot,
            4,
            params.stringProvider.getString(R.string.Search_Ask_Something_Else),
            "chatbot-suggestion",
          ),
        )
      } else {
        emptyList()
      }
      productStoreItems + suggestion
    } else if (query.isEmpty()) {
      emptyList()
    } else {
      val hasOptions = params.filteredOptions.isNotEmpty() || params.searchItems.isNotEmpty()
      if (hasOptions) {
        listOf(
          StartChatOption(
            nb.features.search.R.drawable.ic_chatbot,
            4,
            params.stringProvider.getString(R.string.ContactUs_StartChatButton),
            "chatbot-suggestion",
          ),
        )
      } else {
        emptyList()
      }
    }
  }

  data class Parameters(
    val searchItems: List<MenuGroup>,
    val chatStatusHolder: ChatStatusHolder?,
    val predicate: SearchPredicate,
    val stringProvider: StringProvider,
    val filteredOptions: List<BaseSearchOption>,
  )
}
