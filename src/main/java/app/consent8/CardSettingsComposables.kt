package app.consent8

import app.events.ConsentUpdateEvent
import consent3.Acceptance.ConsentStatus
import consent3.ConsentItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Action

/**
 * Runs when the changed Tink data consent has been saved: the change is announced on the bus.
 * A revoked consent goes back; an accepted one asks the Tink service for the enrolment status,
 * which [EnrolStatusHandler] turns into proceeding or the error state.
 */
class CardSettingsComposables(
    private val newStatus: ConsentStatus,
    private val consent: ConsentItem,
    private val presenter: ConsentEnrolPresenter
) : Action {

    override fun run() {
        presenter.rxBus.post(ConsentUpdateEvent(consent.category, newStatus == ConsentStatus.ACCEPTED))
        if (newStatus == ConsentStatus.REVOKED) {
            presenter.getView().setLoading(false)
            presenter.getView().goBack()
        } else {
            presenter.addDisposable(
                presenter.tinkService.getCredentialsObservable(true)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EnrolStatusHandler(presenter)) {
                        presenter.getView().setLoading(false)
                        presenter.getView().setErrorVisible(true)
                    }
            )
        }
    }
}
