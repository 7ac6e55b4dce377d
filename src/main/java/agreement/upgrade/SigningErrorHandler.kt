/*
 * Logs a failed start of the upgrade signing to analytics, then passes the failure to the
 * presenter.
 */
package agreement.upgrade

import app.analytics2.Analytics
import func.throwing.ThrowingConsumer

internal class SigningErrorHandler<T>(private val presenter: AgreementUpgradePresenter) : ThrowingConsumer<Throwable> {
    override fun accept(error: Throwable) {
        Analytics.logException(
                error,
                "agreement_upgrade_error",
                "Initialisation of the agreement upgrade signing failed")
        // Same outcome as a failed confirmation: upgradeFailed is set and the flow finishes.
        presenter.onUpgradeError()
    }
}
