/*
 * Handles a failed account content load by logging the throwable to analytics and resetting the
 * shared view model state to NoContent.
 */
package account

import app.analytics2.Analytics
import func.throwing.ThrowingConsumer
import kotlinx.coroutines.flow.update

class AccountContentErrorConsumer<T>(private val viewModel: AccountContentViewModel) : ThrowingConsumer<Throwable> {
    override fun accept(e: Throwable) {
        Analytics.logException(e, "ftd_accounts_error", e.message, null)
        viewModel.mutableState.update { AccountContentViewModel.ContentState.NoContent }
    }

}
