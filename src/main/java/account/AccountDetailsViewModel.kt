/*
 * Holds the account details screen's state. It starts at Loading until a success or error consumer
 * replaces it with Success or Error. Consumers write mutableState, and observers read the
 * read-only uiState. onCleared disposes the subscriptions added to disposables.
 */
package account

import androidx.lifecycle.ViewModel
import app.account.DataSource
import app.deposit.Account
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AccountDetailsViewModel(
    val accountService: DataSource,
) : ViewModel() {
    val disposables = CompositeDisposable()
    val mutableState: MutableStateFlow<AccountDetailsState> = MutableStateFlow(AccountDetailsState.Loading)
    val uiState: StateFlow<AccountDetailsState> = mutableState.asStateFlow()

    override fun onCleared() {
        disposables.clear()
    }

    sealed class AccountDetailsState {
        data object Loading : AccountDetailsState()
        data class Success(val account: Account) : AccountDetailsState()
        data object Error : AccountDetailsState()
    }
}
