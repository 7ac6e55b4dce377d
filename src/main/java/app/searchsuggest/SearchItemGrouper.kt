package app.searchsuggest

import app.assistant.SearchPredicate
import app.flow2.BaseSearchOption
import search2.MenuGroup

internal object SearchItemGrouper {

  /**
   * Items with equal titles collapse into one option; product-store groups are left out.
   */
  fun groupSearchItems(params: Parameters): List<BaseSearchOption> {
    return params.searchItems
      .asSequence()
      .filter { it.groupKey != "product-store" }
      .flatMap { it.items }
      .map { params.predicate.formatHighlights(it) }
      .groupBy { it.title }
      .mapValues { (_, matches) ->
        matches.reduce { acc, next ->
          acc.apply { subcategories.addAll(next.subcategories) }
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
