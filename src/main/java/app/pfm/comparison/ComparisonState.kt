/*
 * Models the comparison screen's three states: loading, a published item list, or error.
 */
package app.pfm.comparison

sealed interface ComparisonState {
    data object Loading : ComparisonState
    data class Data(val items: List<Any>) : ComparisonState
    data object Error : ComparisonState
}
