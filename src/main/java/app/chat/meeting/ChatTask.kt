/*
 * Runs one of two completion actions, chosen by the constructor that built the task and stored as
 * mode. Mode 0 reports a SUCCESS result for a chat response option with its label and closes the
 * chat. Mode 1 records a consent toggle in analytics and posts a ConsentUpdateEvent on the
 * presenter's bus. It then either requests an analytics result for a revoked usage-analytics
 * consent or clears the consent page's loading state. target and payload are stored as Any and
 * cast back in run, so each mode must stay paired with its constructor's argument types.
 */
package app.chat.meeting

import mvp.BasePresenter
import app.account.CallbackDispatcher
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.consent5.ConsentPresenter
import app.consent5.PanelLoadingTask
import app.events.ConsentUpdateEvent
import app.profiletab.consent.ConsentPageView
import consent3.Acceptance
import consent3.Acceptance.ConsentStatus
import nb.features.textchat.model.ChatResponseOption
import func.throwing.ThrowingRunnable
import startchat.AgentMessage.ChatResponseResultData
import startchat.AgentMessage.ResultStatus
import io.reactivex.rxjava3.functions.Action

internal class ChatTask : ThrowingRunnable, Action {
    /**
     * Set to 0 by the chat constructor and 1 by the consent constructor; run treats any value
     * other than 0 as the consent case.
     */
    private val mode: Int
    private val target: Any
    private val label: String
    private val payload: Any

    constructor(controller: TextChatPresenter, option: ChatResponseOption, label: String) {
        mode = 0
        target = controller
        payload = option
        this.label = label
    }

    constructor(presenter: ConsentPresenter, label: String, acceptance: Acceptance) {
        mode = 1
        target = presenter
        this.label = label
        payload = acceptance
    }

    override fun run() {
        when (mode) {
            0 -> {
                val option = payload as ChatResponseOption
                val result = ChatResponseResultData(
                    ResultStatus.SUCCESS,
                    option.additionalData?.optionalId,
                    null,
                    option.additionalData?.disableUrlClickedIntent
                )
                (target as TextChatPresenter).run {
                    // When ChatResponseAction builds the task, the label is the response text it
                    // was given.
                    sendOptionMessage(option, result, label)
                    view().closeChat()
                }
            }
            else -> {
                val presenter = target as ConsentPresenter
                val consent = presenter.consentInfo
                // The status is read from the presenter's current consent, not from the payload,
                // and any status other than ACCEPTED, for example REVOKED, is reported as
                // DECLINED.
                val status = if (consent.acceptance.status == ConsentStatus.ACCEPTED)
                    "ACCEPTED" else "DECLINED"
                presenter.trackInteraction(
                    "${consent.category}-consent-change",
                    InteractionEvent.ComponentType.SELECTOR,
                    label, status,
                    CustomData().apply {
                        putString("wa_consent_name", consent.category)
                        putString("wa_consent_status", status)
                        putString("wa_consent_collection", "Consent detail page")
                        putString("wa_consent_interaction_component_type", "toggle")
                        putString("wa_consent_interaction_component_label", label)
                        putString("wa_consent_interaction_response", status)
                        putString("wa_consent_interaction_uri", "/consents/${consent.category}")
                        putString("wa_consent_interaction_event", "event")
                    }
                )
                // The event's accepted flag comes from the Acceptance passed to the constructor.
                presenter.rxBus.post(
                    ConsentUpdateEvent("${consent.category}", (payload as Acceptance).status == ConsentStatus.ACCEPTED)
                )
                // Only revoking usage-analytics requests the analytics result;
                // setLoadingState(false) is skipped on that path, and the outcome goes to
                // PanelLoadingTask or CallbackDispatcher.
                if (consent.category == "usage-analytics" &&
                    consent.acceptance.status == ConsentStatus.REVOKED
                ) {
                    presenter.disposables.add(
                        presenter.analyticsService.provideResult("Changed")
                            .subscribe(PanelLoadingTask(presenter, 0)) { error -> CallbackDispatcher(8, presenter).apply_2(error) }
                    )
                } else {
                    (presenter.view() as ConsentPageView).setLoadingState(false)
                }
            }
        }
    }
}
