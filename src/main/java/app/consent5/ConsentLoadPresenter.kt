package app.consent5

import app.base.BasePresenter
import app.consent7.FeatureDataSource
import consent3.ConsentItem
import app.profiletab.consent.ConsentLoadView
import savings.EventConsumer

class ConsentLoadPresenter(
    private val service: FeatureDataSource,
) : BasePresenter<ConsentLoadView>() {

    private val disposables = G8.a_2()

    override fun detach() {
        super.detach()
        disposables.e()
    }

    fun loadConsent() {
        view.setLoading(show = true)
        val subscription = service.secondary.l(EventConsumer(8, this), ConsentLoadErrorHandler<Throwable>(this))
        // Held so detach disposes the request if the view goes away before it completes.
        disposables.b(subscription)
    }

    /**
     * A tapped consent opens its detail screen (the view's showConsentDetails), as the consent
     * list fragment expects.
     */
    fun consentClicked(consent: ConsentItem) {
        view.showConsentDetails(consent)
    }
}
