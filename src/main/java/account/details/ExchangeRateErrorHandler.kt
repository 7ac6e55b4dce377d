/*
 * Handles a failed exchange-rate fetch by casting the value to Throwable, clearing the presenter's
 * refreshing flag, rebuilding its items and then logging the exception.
 */
package account.details

import app.analytics2.Analytics
import func.throwing.ThrowingConsumer

class ExchangeRateErrorHandler<T>(
    @JvmField val owner: AccountDetailsPresenter,
) : ThrowingConsumer<T> {

    override fun accept(t: T) {
        val e = t as Throwable
        owner.refreshing = false
        owner.buildItems()
        Analytics.logException(e, "accounts_error", "failed to get exchange rate", null)
    }
}
