/*
 * Shows a failed consent load's error description on the presenter's view and logs the throwable
 * to analytics under "consent_error".
 */
package app.consent5

import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError

internal class ConsentLoadErrorHandler<T : Any?>(
    private val presenter: ConsentLoadPresenter,
) : I8.e_2<T> {
    override fun accept(value: T) {
        val error = value as Throwable
        presenter.view.showError(ServiceError.from(error).errorDescription)
        Analytics.logError(error, "consent_error", "failed to get customer consent")
    }
}
