package app.searchsuggest

import analytics2.hasChildWithId
import app.assistant.SearchPredicate
import app.flow2.BaseSearchOption
import search2.MenuGroup

/**
 * Turns the "navigation" groups of a search into the app's own navigation options: each item
 * picks the cached option it names, and items that name none are dropped.
 */
class SearchParametersHolder {

  operator fun invoke(params: Parameters): List<BaseSearchOption> =
    params.searchItems
      .filter { it.type() == "navigation" }
      .flatMap { it.items }
      .mapNotNull { item ->
        params.cachedNavigationOptions.find { option ->
          // Product and beneficiary pages are one per product, so their uid must match too.
          if (option.viewId.startsWith("product") || option.viewId == "beneficiary") {
            option.viewId == item.itemId && item.uid != null && option.uid == item.uid
          } else {
            option.viewId == item.itemId || option.hasChildWithId(item.itemId)
          }
        }?.apply {
          item.metadata?.let { metadata = it }
          params.predicate.test(this)
        }
      }

  /**
   * Groups search inputs only.
   */
  data class Parameters(
    val searchItems: List<MenuGroup>,
    val cachedNavigationOptions: List<BaseSearchOption>,
    val predicate: SearchPredicate,
  )
}
