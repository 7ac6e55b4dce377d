package profile.consent

import app.events.ConsentUpdateEvent
import app.insights.InsightsConsentPresenter
import io.reactivex.rxjava3.functions.Action

/**
 * Runs when a consent answer was saved. Kind 1 is the insights-tab consent accepted: a
 * [ConsentUpdateEvent] goes out (the insights screen reloads on it) and the view posts its result,
 * as InsightsConsentPresenter.onAcceptConsent does. No caller builds another kind.
 */
class ConsentSuccessConsumer(
    private val presenter: InsightsConsentPresenter,
    private val kind: Int,
) : Action {

    override fun run() {
        when (kind) {
            1 -> {
                presenter.eventBus.post(ConsentUpdateEvent(presenter.consent.category, true))
                presenter.viewOrNull()?.onAcceptConsent()
            }
            else -> throw IllegalArgumentException("Unknown consent result kind: $kind")
        }
    }
}
