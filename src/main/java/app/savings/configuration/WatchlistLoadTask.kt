/*
 * Loads the watchlists for the configuration screen and posts each outcome to the view model's UI
 * state. It sets Loading first, then one of LoggedOut, Content, Empty or Error. The auth check
 * runs before any network work, and the token refresh must finish before items are loaded.
 */
package app.savings.configuration

import app.auth.token.AuthContextType
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class WatchlistLoadTask(
    private val viewModel: WatchlistViewModel
) {
    suspend operator fun invoke() {
        with(viewModel) {
            _uiState.value = WatchlistUiState.Loading
            if (!authenticationUtils.isAuthenticated(AuthContextType.SYSTEM_WIDGET)) {
                _uiState.value = WatchlistUiState.LoggedOut
                return
            }
            try {
                // The refresh also has its own two-minute limit inside. Whichever limit runs out
                // first throws TimeoutCancellationException, which is caught below.
                withTimeout(TimeUnit.MINUTES.toMillis(2)) {
                    WatchlistRefreshTask(viewModel).invoke()
                }
                val watchlists = watchlistRepository.loadItems().map {
                    WatchlistSelectionOption(it.name, it.id)
                }
                if (watchlists.isNotEmpty()) {
                    // The last search query is carried into the Content state as its selected
                    // value.
                    _uiState.value = WatchlistUiState.Content(watchlists, lastSearchQuery)
                } else {
                    _uiState.value = WatchlistUiState.Empty
                }
            } catch (logoutException: TimeoutCancellationException) {
                // A timed-out refresh is shown as logged out
                _uiState.value = WatchlistUiState.LoggedOut
            } catch (exception: Exception) {
                // TimeoutCancellationException is an Exception, so its catch must stay above this
                // one. Any other failure, including one from loadItems, becomes Error.
                _uiState.value = WatchlistUiState.Error
            }
        }
    }

    class WatchlistRefreshTask(
        private val viewModel: WatchlistViewModel
    ) {

        suspend operator fun invoke() {
            with(viewModel) {
                withTimeout(TimeUnit.MINUTES.toMillis(2)) {
                    widgetAuthRepository.refresh()
                }
            }
        }
    }
}
