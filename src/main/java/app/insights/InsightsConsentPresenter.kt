package app.insights

import app.analytics2.Analytics
import app.common.bus.RxBus
import app.consent7.FeatureDataSource
import app.events.ConsentUpdateEvent
import consent3.ConsentItem
import insights2.InsightsConsentView
import mvp.BasePresenter

/**
 * Saves the user's answer to the insights-tab consent [consent]. Accepting records the consent's
 * version as accepted through [consentDataSource]; once saved, a [ConsentUpdateEvent] goes out on
 * [eventBus] (the insights screen reloads on it) and the view posts its result. Declining saves
 * nothing.
 */
class InsightsConsentPresenter(
    val consentDataSource: FeatureDataSource,
    val eventBus: RxBus,
    val consent: ConsentItem,
) : BasePresenter<InsightsConsentView>() {

    private val disposables = G8.a_2()

    /** The requests this presenter runs, disposed when it is cleared. */
    val disposeBag: G8.a_2
        get() = disposables

    fun onAcceptConsent() {
        view.showLoading()
        consent.acceptVersion()
        disposables.add(
            consentDataSource.fetch(consent.category, consent.acceptance).subscribe({
                eventBus.post(ConsentUpdateEvent(consent.category, true))
                viewOrNull()?.onAcceptConsent()
            }, { error ->
                Analytics.logException(error, "insights-consent-saving-error", error.message)
                // Not saved: the screen closes with the consent still not given.
                viewOrNull()?.onDeclineConsent()
            })
        )
    }

    fun onDeclineConsent() {
        view.onDeclineConsent()
    }

    override fun onCleared() {
        super.onCleared()
        disposables.e()
    }
}
