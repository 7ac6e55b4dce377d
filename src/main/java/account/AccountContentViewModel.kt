/*
 * Holds the account content screen's state. Consumers write ContentState into mutableState, and
 * observers read the read-only uiState view of it. Subscriptions added to disposables are disposed
 * when the view model is cleared.
 */
package account

import androidx.lifecycle.ViewModel
import app.account.DataSource
import app.deposit.Account
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import permissions.UserAuthorisationPermissions

class AccountContentViewModel(
    val accountService: DataSource,
    val userAuthorisationPermission: UserAuthorisationPermissions
) : ViewModel() {
    val disposables = CompositeDisposable()
    val mutableState: MutableStateFlow<ContentState> = MutableStateFlow(ContentState.NoContent)
    val uiState: StateFlow<ContentState> = mutableState.asStateFlow()

    override fun onCleared() {
        disposables.clear()
    }

    sealed class ContentState {
        data object NoContent : ContentState()
        /**
         * AccountDetailsConsumer sets renewCloseFlag to false for the renew-and-close case and to
         * true for an agreement that is not closing but has an end date.
         */
        data class Content(val account: Account, val renewCloseFlag: Boolean) : ContentState()
    }
}
