package app.searchsuggest

import app.assistant.SearchPredicate
import app.flow2.BaseSearchOption
import search2.MenuGroup

class SearchParametersHolder {

  /**
   * Groups search inputs only; the enclosing class has no state or behavior.
   */
  data class Parameters(
    val searchItems: List<MenuGroup>,
    val cachedNavigationOptions: List<BaseSearchOption>,
    val predicate: SearchPredicate,
  )
}
