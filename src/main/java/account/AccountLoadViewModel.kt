/*
 * Holds the account-load screen's state, which starts at Loading. AccountUpdateConsumer and
 * AccountErrorConsumer replace it with Success or Error, and the UI reads it only through uiState.
 */
package account

import android.content.Context
import androidx.lifecycle.ViewModel
import app.account.DataSource
import app.deposit.Account
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AccountLoadViewModel(
  internal val applicationContext: Context,
  internal val accountService: DataSource
) : ViewModel() {
  sealed class AccountLoadState {
    data object Loading : AccountLoadState()
    data class Success(val account: Account) : AccountLoadState()
    data class Error(val isNetworkError: Boolean) : AccountLoadState()
  }

  private val disposables = G8.a_2()

  /** The subscriptions this screen's loads hold; disposed with the view model. */
  internal val subscriptions: G8.a_2 get() = disposables
  /**
   * Internal and mutable so that the consumers in this package can write it; uiState reflects
   * every change made here.
   */
  internal val state: MutableStateFlow<AccountLoadState> =
    MutableStateFlow(AccountLoadState.Loading)

  val uiState: StateFlow<AccountLoadState> = state.asStateFlow()

  override fun onCleared() {
    disposables.e()
  }
}
