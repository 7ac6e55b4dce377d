package app.consent5

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.InsetsMarginListener
import app.analytics2.InteractionEvent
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

    /**
     * The "about consents" accordion was opened or closed; reported like the other accordions:
     * true as "collapse" and false as "expanded".
     */
    fun trackConsentsInfoClicked(collapsed: Boolean) {
        val customData = InsetsMarginListener.buildFieldParams(AnalyticsKey.WA_MISC_1, "key", "wa_misc_1", "getName(...)")
        customData.putString("wa_misc_1", if (collapsed) "collapse" else "expanded")
        Analytics.trackInteraction("about-consents", InteractionEvent.ComponentType.EXPAND, customData = customData)
    }
}
