package app.interest

import androidx.lifecycle.ViewModel
import app.deposit.Account
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State of the account interest screen: it loads, then shows the accumulated interest of the
 * account ([ContentState.Content]); from there the user opens the full interest details
 * ([ContentState.Success]) and goes back again.
 */
class InterestViewModel : ViewModel() {

    sealed class ContentState {
        /** The account is still loading. */
        data object Loading : ContentState()

        /** The accumulated interest of [account]. */
        data class Content(val account: Account) : ContentState()

        /** The interest rate details of [account]. */
        data class Success(val account: Account) : ContentState()
    }

    private val _state = MutableStateFlow<ContentState>(ContentState.Loading)

    val state: StateFlow<ContentState> = _state.asStateFlow()

    /** Shows the accumulated interest of the loaded [account]. */
    fun onAccountLoaded(account: Account) {
        _state.value = ContentState.Content(account)
    }

    /** Opens the interest details of the account shown; does nothing while loading. */
    fun onShowDetails() {
        val current = _state.value
        if (current is ContentState.Content) _state.value = ContentState.Success(current.account)
    }

    /** Closes the interest details and returns to the accumulated interest. */
    fun onDetailsDismissed() {
        val current = _state.value
        if (current is ContentState.Success) _state.value = ContentState.Content(current.account)
    }
}
