package app.contact2

import consent3.Acceptance
import consent3.ConsentItem
import func.throwing.ThrowingConsumer

/**
 * Shows the consent item on the view when its acceptance status is revoked,
 * otherwise hides the loading state.
 */
class RevocationListener<T>(private val presenter: ContactUpdatePresenter) :
    ThrowingConsumer<T> {
    override fun accept(it: T) {
        // The cast throws ClassCastException when T is not a ConsentItem, so callers must pass
        // ConsentItem values.
        val response = it as ConsentItem
        // Only a REVOKED acceptance opens the contact info; every other status just ends loading.
        if (response.acceptance.status == Acceptance.ConsentStatus.REVOKED) {
            presenter.view.showContactInfo(response)
        } else {
            presenter.view.hideLoading()
        }
    }
}
