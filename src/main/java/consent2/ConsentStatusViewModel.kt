/*
 * Exposes the load status of one consent item to the UI as a read-only state flow. When
 * constructed, it checks a feature flag. Only if the flag is enabled does it fetch the
 * "push-notification" item on the IO dispatcher and await the reactive result. It then publishes
 * either the loaded item or an error state. With the flag off, the state stays at Loading for the
 * lifetime of the view model.
 */
package consent2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import consent3.ConsentItem
import app.consent7.FeatureDataSource
import app.common.features.FeatureFlags
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.common.config.FeatureFlag
import rxawait.awaitValue

class ConsentStatusViewModel(
    private val consentsService: FeatureDataSource,
    featureManager: FeatureFlags
) : ViewModel() {

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    sealed class LoadState {
        data object Loading : LoadState()
        data class SuccessLoadingConsent(val consentInfo: ConsentItem) : LoadState()
        data object ErrorLoadingConsent : LoadState()
    }

    private val state: MutableStateFlow<LoadState> = MutableStateFlow(LoadState.Loading)
    val uiState: StateFlow<LoadState> = state.asStateFlow()

    init {
        val isPushNotificationConsentEnabled: Boolean =
            featureManager.isEnabled(FeatureFlag.PUSH_NOTIFICATION_CONSENT)

        if (isPushNotificationConsentEnabled) {
            state.update { LoadState.Loading }

            viewModelScope.launch(ioDispatcher) {
                // The cast sits inside runCatching, so a result that is not a ConsentItem ends in
                // ErrorLoadingConsent, the same as a failed fetch or await.
                runCatching {
                    consentsService
                        .getItem("push-notification")
                        .awaitValue() as ConsentItem
                }.onSuccess { consentInfo: ConsentItem ->
                    state.update { LoadState.SuccessLoadingConsent(consentInfo) }
                }.onFailure { e ->
                    e.message
                    state.update { LoadState.ErrorLoadingConsent }
                }
            }
        }
    }
}
