/*
 * Merges the non-"product-store" search items into one option per title. Items sharing a title
 * collapse into the first one, which gains all of their subcategories, and each merged option gets
 * a match count of 1.
 */
package app.searchsuggest

import app.assistant.SearchPredicate
import app.flow2.BaseSearchOption
import app.ui.callbacks.MultiActionFunction1
import search2.FaqItemOption
import search2.FaqItemOptionCategoryInfo
import search2.MenuGroup

object SearchItemGrouper {

  fun groupSearchItems(params: Parameters): List<BaseSearchOption> {
    return params.searchItems
      .asSequence()
      .filter { it.groupKey != "product-store" }
      .flatMap { it.items }
      // Case 5 builds the item's FaqItemOption (one category entry) and lets the predicate mark its highlights.
      .map { MultiActionFunction1(5, params).invoke(it) as FaqItemOption }
      .groupBy { it.title }
      .mapValues { (_, matches) ->
        matches.reduce { acc, next ->
          acc.apply { (subcategories as MutableList<FaqItemOptionCategoryInfo>).addAll(next.subcategories) }
        }
      }
      .values
      .onEach { it.matchCount = 1 }
      .toList()
  }

  data class Parameters(
    val searchItems: List<MenuGroup>,
    val predicate: SearchPredicate,
  )
}
