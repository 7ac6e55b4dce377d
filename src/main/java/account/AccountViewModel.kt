package account

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.account.DataSource
import app.deposit.Account
import app.deposit.EsgImpact
import app.payments.accounts.AccountSwitchState
import kotlinx.coroutines.flow.MutableStateFlow

class AccountViewModel(val accountService: DataSource) : ViewModel() {
  val disposables = G8.a_2()
  /**
   * Starts null, meaning no load state has been set yet.
   */
  private val state = MutableStateFlow<AccountLoadViewModel.AccountLoadState?>(null)

  /** The ESG impact of the account loaded last (see [updateEsgImpact]); null until one carries an impact. */
  val esgImpact = MutableStateFlow<EsgImpact?>(null)

  /** The details of the account loaded last; null until an account has been loaded. */
  val accountDetails = MutableLiveData<AccountSwitchState?>()

  /** Publishes the ESG impact that the loaded [account] carries. */
  fun updateEsgImpact(account: Account) {
    esgImpact.value = account.esgImpact
  }

  override fun onCleared() {
    disposables.e()
  }
}
