package app.savings.configuration

import androidx.lifecycle.ViewModel
import app.auth3.AuthMethodManager
import app.widget.watchlist.WidgetAuthRepository
import app.widget.watchlist.WidgetWatchlistRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class WatchlistViewModel(
    internal val watchlistRepository: WidgetWatchlistRepository,
    internal val widgetAuthRepository: WidgetAuthRepository,
    val authenticationUtils:AuthMethodManager
) : ViewModel() {


    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Starts as Loading so collectors have a state before any data arrives. Only this class can
     * change it (and its load tasks).
     */
    internal val _uiState = MutableStateFlow<WatchlistUiState>(WatchlistUiState.Loading)
    /**
     * Read-only view of the state above.
     */
    val uiState: StateFlow<WatchlistUiState> = _uiState.asStateFlow()


    /**
     * Null until something assigns it. It is public and mutable, so callers can set it.
     */
    var lastSearchQuery: String? = null



}
