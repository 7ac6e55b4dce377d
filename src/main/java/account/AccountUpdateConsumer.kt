/*
 * Sets the shared account-load state to Success with each account it accepts, replacing the
 * previous state.
 */
package account

import app.deposit.Account
import kotlinx.coroutines.flow.update

class AccountUpdateConsumer<T>(private val viewModel: AccountLoadViewModel) :
  I8.e_2<Account> {
  override fun accept(account: Account) {
    viewModel.state.update {
      AccountLoadViewModel.AccountLoadState.Success(
        account
      )
    }
  }
}
