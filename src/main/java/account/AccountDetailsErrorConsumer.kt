/*
 * Reports a failed account details load to analytics, with a prefixed message and the error code
 * taken from ServiceError. It then sets the details state to Error, so the screen leaves Loading.
 */
package account

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError
import func.throwing.ThrowingConsumer
import kotlinx.coroutines.flow.update

class AccountDetailsErrorConsumer<T>(private val viewModel: AccountDetailsViewModel) : ThrowingConsumer<Throwable> {
    override fun accept(error: Throwable) {
        error.message
        Analytics.logException(
            error,
            "monthly-payment-limit-error",
            "Couldn't load the account details: " + error.message,
            ServiceError.fromThrowable(error).error
        )
        viewModel.mutableState.update { AccountDetailsViewModel.AccountDetailsState.Error }
    }
}
