/*
 * Logs a failed SSO link request under "savings_error", then tells the presenter's view to show an
 * error.
 */
package app.sso.presenter

import I8.e_2
import app.analytics2.Analytics

internal class SsoLinkErrorHandler<T>(private val viewModel: SsoLinkPresenter) : e_2<Throwable> {
    override fun accept(e: Throwable) {
        Analytics.tracker.logException(e, "savings_error", "failed to get SSO link", null)
        viewModel.getView().showError()
    }
}
