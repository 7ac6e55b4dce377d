package app.searchsuggest

import app.flow2.CalvaFenOption
import search2.MenuGroup

/**
 * Builds the product-store options of one search: each item of the "product-store" groups as its
 * product or category option, with the words matching the search text highlighted.
 */
class HomeStore {
  suspend operator fun invoke(
    searchItems: List<MenuGroup>,
    parameters: SearchEntranceSuggestions.Parameters,
  ): List<CalvaFenOption> = SearchFlowContinuation(searchItems, parameters).collectSearchFlow()
}
