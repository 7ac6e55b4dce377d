/*
 * Publishes a loaded account as Success, replacing whatever details state was current, including
 * Loading or Error.
 */
package account

import app.deposit.Account
import func.throwing.ThrowingConsumer
import kotlinx.coroutines.flow.update

class AccountDetailsSuccessConsumer<T>(private val viewModel: AccountDetailsViewModel) : ThrowingConsumer<Account> {
    override fun accept(account: Account) =
        viewModel.mutableState.update { AccountDetailsViewModel.AccountDetailsState.Success(account) }
}
