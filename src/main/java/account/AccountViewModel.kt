package account

import androidx.lifecycle.ViewModel
import app.account.DataSource
import kotlinx.coroutines.flow.MutableStateFlow

class AccountViewModel(val accountService: DataSource) : ViewModel() {
  private val disposables = G8.a_2()
  /**
   * Starts null, meaning no load state has been set yet.
   */
  private val state = MutableStateFlow<AccountLoadViewModel.AccountLoadState?>(null)

  override fun onCleared() {
    disposables.e()
  }
}
