package promptviewmodel

import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.common.bus.RxBus
import app.consent7.FeatureDataSource
import app.events.ConsentUpdateEvent
import consent3.Acceptance
import consent3.ConsentItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nb.features.onboarding_consents.viewmodel.ConsentPromptViewModel
import rxawait.awaitCompletion
import rxawait.awaitValue

/**
 * The consent prompt screen of the renewed onboarding UI. It loads the consent of [consentCategory]
 * (the screen's analytics name, which is the consent's category, e.g. "push-notification") and
 * saves the user's answer to it, as the inflated prompt's [consent2.ConsentViewModel] does.
 */
class ConsentPromptScreenViewModel(
    private val consentCategory: String,
    private val consentsService: FeatureDataSource,
    private val rxBus: RxBus,
) : ConsentPromptViewModel() {

    sealed class UiState {
        data object Loading : UiState()
        data class Content(val consent: ConsentItem) : UiState()
        data object LoadingError : UiState()
        data object Saving : UiState()
        data object SavingError : UiState()
        data class Done(val decision: ConsentDecision) : UiState()
    }

    private val state = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = state.asStateFlow()

    private var consent: ConsentItem? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                consentsService.getItem(consentCategory).awaitValue() as ConsentItem
            }.onSuccess {
                consent = it
                state.value = UiState.Content(it)
            }.onFailure { e ->
                Analytics.logException(throwable = e, errorName = "$consentCategory-consent-loading-error", retryUrl = e.message)
                state.value = UiState.LoadingError
            }
        }
    }

    /** Saves the answer; ignored until the consent is loaded and while a save runs. */
    fun decide(accepted: Boolean) {
        val consentInfo = consent ?: return
        if (state.value == UiState.Saving) return
        state.value = UiState.Saving
        val acceptance = consentInfo.acceptance
        consentInfo.refresh()
        acceptance.updateStatus(if (accepted) Acceptance.ConsentStatus.ACCEPTED else Acceptance.ConsentStatus.REVOKED)
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                consentsService.fetch(consentInfo.category, acceptance).awaitCompletion()
            }.onSuccess {
                // The event goes out only after the write completes.
                rxBus.post(ConsentUpdateEvent(consentInfo.category, accepted))
                state.value = UiState.Done(if (accepted) ConsentDecision.ACCEPTED else ConsentDecision.DECLINED)
            }.onFailure { e ->
                Analytics.logException(throwable = e, errorName = "$consentCategory-consent-saving-error", retryUrl = e.message)
                state.value = UiState.SavingError
            }
        }
    }
}
