package app.consent6

import androidx.lifecycle.ViewModel
import app.analytics2.Analytics
import app.common.bus.EventBus
import app.consent3.ResultProvider
import app.consent7.FeatureDataSource
import consent3.Acceptance
import consent3.ConsentItem
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Walks the customer through the consents to decide: the single consent [consentId] when one is
 * given, otherwise the essential first-interaction consents. Each decision is saved through
 * [repository]; the flow ends with [ConsentUiState.Loading] carrying the last decision.
 */
class ConsentViewModel(
    val analyticsService: ResultProvider,
    val repository: FeatureDataSource,
    val consentEvents: EventBus,
    val consentId: String,
) : ViewModel() {

    /** The customer's answer to one consent; ERROR moves past a consent that could not be handled. */
    enum class ConsentStatus { ACCEPTED, DECLINED, ERROR }

    sealed class ConsentUiState {
        /** Waiting for the consents or for a save; the screen shows a spinner. */
        object Error : ConsentUiState()

        /** The consent at [currentIndex] is shown for a decision. */
        object Ready : ConsentUiState()

        /** Loading or saving failed; the screen offers to continue. */
        object Failed : ConsentUiState()

        /** Every consent is decided; the screen hands [status] to its caller. */
        data class Loading(val status: ConsentStatus) : ConsentUiState()
    }

    val uiState: MutableStateFlow<ConsentUiState> = MutableStateFlow(ConsentUiState.Error)

    var consents: List<ConsentItem> = emptyList()

    var currentIndex = 0

    val disposables = G8.a_2()

    /** Tracks the decisions as interactions of the analytics tracker. */
    val trackInteraction = ConsentSaveFunction(
        5,
        Analytics.tracker,
        Analytics.Tracker::class.java,
        "trackInteraction",
        "trackInteraction(Ljava/lang/String;Lapp/analytics2/InteractionEvent\$ComponentType;Ljava/lang/String;Ljava/lang/String;Lapp/analytics2/CustomData;)V",
        0
    )

    init {
        if (consentId.isNotBlank()) {
            disposables.b(repository.getItem(consentId).l(ConsentLoadConsumer(this), ConsentErrorConsumer(this)))
        } else {
            disposables.b(repository.tertiary.l(ConsentInfoConsumer(this), ConsentFailureConsumer(this)))
        }
    }

    /**
     * Saves the decision on the current consent; [labels] give the label of the button for each
     * status. ERROR saves nothing and moves on.
     */
    fun onDecision(status: ConsentStatus, labels: Map<ConsentStatus, String>) {
        if (status == ConsentStatus.ERROR || currentIndex >= consents.size) {
            applyStatus(status)
            return
        }
        val consent = consents[currentIndex]
        val acceptance = Acceptance(
            if (status == ConsentStatus.ACCEPTED) Acceptance.ConsentStatus.ACCEPTED else Acceptance.ConsentStatus.REVOKED,
            consent.version
        )
        uiState.value = ConsentUiState.Error
        disposables.b(
            repository.fetch(consent.category, acceptance).n(
                ConsentSaveTask(this, consent.category, acceptance, status, labels[status] ?: ""),
                ConsentFailureConsumer(this)
            )
        )
    }

    /** Moves to the next consent, or ends the flow with [status] after the last one. */
    fun applyStatus(status: ConsentStatus) {
        currentIndex++
        uiState.value = if (currentIndex < consents.size) ConsentUiState.Ready else ConsentUiState.Loading(status)
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
