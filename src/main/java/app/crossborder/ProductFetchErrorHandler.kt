/*
 * Error callback for a product fetch. It casts its argument to Throwable, logs it and its message
 * to Analytics, then switches off the presenter view's loading state.
 */
package app.crossborder

import app.analytics2.Analytics

internal class ProductFetchErrorHandler<T>(
        private val presenter: CrossBorderPaymentPresenter
) : I8.e_2<T> {
    override fun accept(ts: T) {
        val exception = ts as Throwable
        Analytics.tracker.logException(
                exception,
                "crossborder_payment_form_accounts_error",
                "fetching products failed",
                exception.message
        )
        presenter.view().setLoading(false)
    }
}
