/*
 * Screen state: either loading, or content holding an untyped list of items.
 */
package app.chart

sealed interface TransactionsUiState {
    data object Loading : TransactionsUiState
    data class Content(val items: List<Any>) : TransactionsUiState
}
