/*
 * Loads the "push-notification" consent item for a prompt and saves the user's answer back. The
 * init block fetches the item on the IO dispatcher and moves the state from Loading to either the
 * loaded or error state. saveConsent proceeds only from the loaded state. It sets the item's
 * acceptance status and sends it through fetch. On completion it posts a ConsentUpdateEvent and
 * publishes SuccessSelection. Any failure is logged to Analytics and published as an error state.
 */
package consent2

import app.analytics2.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.bus.RxBus
import consent3.Acceptance
import consent3.ConsentItem
import app.consent7.FeatureDataSource
import app.events.ConsentUpdateEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rxawait.awaitCompletion
import rxawait.awaitValue

class ConsentViewModel(
    private val consentsService: FeatureDataSource,
    private val rxBus: RxBus
) : ViewModel() {

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Loading covers both the first fetch and a save in progress, so observers cannot tell these
     * two apart by state alone.
     */
    sealed class SelectionState {
        data object Loading : SelectionState()
        data class SuccessLoadingConsent(val consentInfo: ConsentItem) : SelectionState()
        data object ErrorLoadingConsent : SelectionState()
        data class SuccessSelection(val accepted: Boolean) : SelectionState()
        data object ErrorSelection : SelectionState()
    }

    /** The user's answer to the consent prompt: accepted, revoked (declined) or dismissed unanswered. */
    enum class ConsentStatus { Accepted, Revoked, Dismissed }

    private val state: MutableStateFlow<SelectionState> =
        MutableStateFlow(SelectionState.Loading)
    val uiState: StateFlow<SelectionState> = state.asStateFlow()

    init {
        state.update { SelectionState.Loading }

        viewModelScope.launch(ioDispatcher) {
            // The cast is inside runCatching, so a wrong result type is logged and shown as
            // ErrorLoadingConsent, like any fetch failure.
            runCatching {
                consentsService
                    .getItem("push-notification")
                    .awaitValue() as ConsentItem
            }.onSuccess { consentInfo: ConsentItem ->
                state.update { SelectionState.SuccessLoadingConsent(consentInfo) }
            }.onFailure { e ->
                Analytics.logException(
                    throwable = e,
                    errorName = "notification-consent-loading-error",
                    retryUrl = e.message
                )
                e.message
                state.update { SelectionState.ErrorLoadingConsent }
            }
        }
    }

    /**
     * This returns without effect unless the state is SuccessLoadingConsent, for example before
     * loading finishes, after a load error, or after a save has finished. Because Loading is set
     * synchronously below, a second call made while a save is running is ignored.
     */
    fun saveConsent(accepted: Boolean) {
        val consentInfo: ConsentItem = (uiState.value as? SelectionState.SuccessLoadingConsent)
            ?.consentInfo ?: return // Nullable consentInfo

        state.update { SelectionState.Loading }

        // The acceptance object read here is the same one that gets the new status below and is
        // passed to fetch.
        val acceptance = consentInfo.acceptance
        consentInfo.refresh()

        acceptance.updateStatus(
            status = if (accepted) Acceptance.ConsentStatus.ACCEPTED
            else Acceptance.ConsentStatus.REVOKED
        )

        viewModelScope.launch(ioDispatcher) {
            runCatching {
                consentsService.fetch(
                    consentInfo.category,
                    acceptance
                ).awaitCompletion()
            }.onSuccess {
                // The event carries the category and the boolean choice, and it is posted before
                // the state changes to SuccessSelection.
                rxBus.post(ConsentUpdateEvent(consentInfo.category, accepted))
                state.update { SelectionState.SuccessSelection(accepted) }
            }.onFailure { e ->
                Analytics.logException(
                    throwable = e,
                    errorName = "notification-consent-saving-error",
                    retryUrl = e.message
                )
                e.message
                state.update { SelectionState.ErrorSelection }
            }
        }
    }
}
