package app.consent8

import consent3.Acceptance
import consent3.ConsentItem

class ConsentInfoConsumer(
    private val presenter: ConsentPresenter2
) : I8.e_2<ConsentItem> {
    /**
     * Stores the item on the presenter so later loads reuse it, and skips the screen for an
     * accepted consent when finishWhenAccepted is set.
     */
    override fun accept(t: ConsentItem) {
        presenter.consentInfo = t
        if (t.acceptance.status == Acceptance.ConsentStatus.ACCEPTED && presenter.finishWhenAccepted) {
            presenter.view().openProviders()
        } else {
            presenter.view().setLoading(false)
            presenter.view().showConsentInfo(t)
        }
    }
}
