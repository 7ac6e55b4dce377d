/*
 * Decides whether to ask for the insight-tab consent and publishes each step as a ConsentEvent in
 * state, which starts at Loading. checkConsent either shows the fetched consent when it is not
 * accepted, or goes on to refreshConsent. refreshConsent sets ConsentOk and then ShowCytezo or
 * Error from the refresh result.
 */
package consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.async.SuspendAction
import app.common.coroutines.await
import app.consent7.FeatureDataSource
import com.google.android.gms.internal.measurement.a3_2
import consent3.Acceptance
import consent3.ConsentItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import java.util.concurrent.CancellationException

class ConsentViewModel(
    private val variant: AppVariant,
    private val consentsService: FeatureDataSource,
    private val refreshCytezoUseCase: SuspendAction
) : ViewModel() {

    val state: MutableStateFlow<ConsentEvent> = MutableStateFlow(ConsentEvent.Loading)
    val stateFlow: StateFlow<ConsentEvent> = state.asStateFlow()

    fun checkConsent() {
        // Does nothing while state is ConsentLaunched, so a repeat call after the consent screen
        // opens starts no second check.
        if (state.value != ConsentEvent.ConsentLaunched) {
            viewModelScope.launch {
                if (!a3_2.f(variant)) {
                    refreshConsent()
                } else {
                    // A failed fetch or a result that is not a ConsentItem both set Error.
                    runCatching { consentsService.getItem("insight-tab").await() as ConsentItem }
                        .onSuccess {
                            if (it.acceptance.status != Acceptance.ConsentStatus.ACCEPTED) {
                                state.update { _ -> ConsentEvent.ShowConsent(it) }
                            } else {
                                refreshConsent()
                            }
                        }
                        .onFailure { state.update { ConsentEvent.Error } }
                }
            }
        }
    }

    /**
     * Sets ConsentOk before the refresh runs, so observers see it even if the refresh then fails.
     */
    private suspend fun refreshConsent() {
        state.update { ConsentEvent.ConsentOk }
        (refreshCytezoUseCase.execute() as Result<*>)
            .onSuccess { state.update { ConsentEvent.ShowCytezo } }
            .onFailure {
                // Cancellation is rethrown so the coroutine stops instead of showing Error.
                when (it) {
                    is CancellationException -> throw it
                    else -> state.update { ConsentEvent.Error }
                }
            }
    }
}
