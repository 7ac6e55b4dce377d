/*
 * Bundles a search word, its options, an optional navigation option and a flag for resetting the
 * scroll position.
 */
package search2

import app.flow2.BaseSearchOption
import app.search.DialogOption

data class SearchResult(
    val searchWord: String,
    val options: List<BaseSearchOption>,
    val navigation: DialogOption?,
    val shouldResetScrollPosition: Boolean
)
