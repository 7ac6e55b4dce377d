package app.search

import app.flow2.BaseSearchOption

/**
 * What the search screen shows: the query typed (null before anything is typed), the options
 * listed, the one-off action waiting to be handled and whether the list scrolls back to the top.
 */
data class SearchState(
    val query: String? = null,
    val options: List<BaseSearchOption> = emptyList(),
    val action: DialogOption? = null,
    val shouldResetScrollPosition: Boolean = false
)
