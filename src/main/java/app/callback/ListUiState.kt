/*
 * A list screen's state: loading, or the rows to show.
 */
package app.callback

sealed interface ListUiState {
    data object Loading : ListUiState
    data class Data(val items: List<Any>) : ListUiState
}
