/*
 * Reacts to a failed consent acceptance by restoring the given status on the presenter's consent
 * item, then notifying the bus and the view with the error.
 */
package app.consent5

import consent3.Acceptance
import app.events.ConsentUpdateEvent
import nb.common.networking.rest.ServiceError

internal class ConsentAcceptErrorHandler<T : Any?>(
    private val presenter: ConsentPresenter,
    private val status: Acceptance.ConsentStatus,
    private val consent: Acceptance,
) : I8.e_2<T> {
    override fun accept(value: T) {
        val error = value as Throwable
        presenter.consentInfo.acceptance.status = status
        val consentInfo = presenter.consentInfo
        val id = consentInfo.category
        // The posted flag comes from the constructor's consent, not from the status just written
        // onto the presenter's item.
        val accepted = consent.status == Acceptance.ConsentStatus.ACCEPTED
        presenter.rxBus.post(ConsentUpdateEvent(id, accepted))
        presenter.view.setLoadingState(false)
        presenter.view.showMessage(ServiceError.from(error).errorCode)
        presenter.view.showItem(consentInfo.acceptance)
    }
}
