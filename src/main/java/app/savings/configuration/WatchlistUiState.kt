/*
 * The states the watchlist configuration screen can show. Only Content carries data: the options
 * and a selected id.
 */
package app.savings.configuration

sealed class WatchlistUiState {
    data object Loading : WatchlistUiState()
    data object Empty : WatchlistUiState()
    data object Error : WatchlistUiState()
    data class Content(
        val watchlists: List<WatchlistSelectionOption>,
        val selected: String?
    ) : WatchlistUiState()

    data object LoggedOut : WatchlistUiState()
}
