package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import fintech.bridge.TokenSource
import kotlinx.coroutines.launch

/**
 * Fetches a token from the service once, as soon as the view model is created.
 */
class ServiceViewModel(
    val service: TokenSource
) : ViewModel() {

    init {
        // Runs in viewModelScope, so clearing the view model cancels the fetch; the returned token
        // is discarded.
        viewModelScope.launch { service.fetchToken() }
    }
}
