/*
 * Turns the "product-store" groups of a search into options and marks which words of each option's
 * title match the typed text. The continuation reads its groups and search text only from its
 * constructor. It flattens the items of those groups in order and converts each one. Items that
 * cannot be converted are dropped. Each option's highlight list is rebuilt from scratch, so
 * running it twice gives the same result.
 */
package app.searchsuggest

import analytics2.toSearchOption
import app.flow2.CalvaFenOption
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import search2.MenuGroup
import textutil.splitWords

internal class SearchFlowContinuation(
  private val searchItems: List<MenuGroup>,
  private val parameters: SearchEntranceSuggestions.Parameters,
) {

  suspend fun collectSearchFlow(): List<CalvaFenOption> {
    return searchItems.asFlow()
      .filter { it.groupKey == "product-store" }
      .flatMapConcat { it.items.asFlow() }
      .mapNotNull { it.toSearchOption() }
      .onEach { option -> option.applyHighlightedWordsSafe(parameters.text) }
      .toList()
  }
}

private fun CalvaFenOption.applyHighlightedWordsSafe(searchText: String) {
  highlightedWords.clear()
  val optionTitle = title
  // A title equal to the whole search text, ignoring case, is highlighted as one piece rather than
  // word by word.
  if (optionTitle.lowercase() == searchText.lowercase()) {
    highlightedWords.add(searchText)
  } else {
    val searchWords = splitWords(searchText)
    for (titleWord in splitWords(optionTitle)) {
      // Every title word is checked against every search word, so a search word can be added more
      // than once. Example: search words red and sh against title words Red and Shoes add red for
      // Red and sh, by prefix, for Shoes. If the text ends with anything after the last word, such
      // as a space, that word needs an exact match.
      searchWords.forEachIndexed { index, searchWord ->
        // The last typed word may still be incomplete, so a prefix match is enough for it
        if (index == searchWords.size - 1 &&
          searchText.lowercase().endsWith(searchWord.lowercase()) &&
          titleWord.startsWith(searchWord, ignoreCase = true)
        ) {
          highlightedWords.add(searchWord)
          return@forEachIndexed
        }
        if (titleWord.equals(searchWord, ignoreCase = true)) {
          highlightedWords.add(searchWord)
        }
      }
    }
  }
}
