/*
 * Loads the e-invoice subscription count and the automatic agreement activation state in parallel,
 * then publishes both together as one pair in a state flow. Until the first load completes, the
 * state holds a count of zero with Loading.
 */
package einvoice

import androidx.lifecycle.ViewModel
import app.data.finance.FinanceRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.common.coroutines.b

class EInvoiceViewModel(
    private val einvoiceService: FinanceRepository
) : ViewModel() {

    private val mutableState =
        MutableStateFlow<Pair<Int, ActivationState>>(0 to ActivationState.Loading)
    val state = mutableState.asStateFlow()
    /**
     * Cleared before the fetch finishes, so if the first fetch fails, Unavailable is kept for all
     * later loads.
     */
    var firstLoad = true

    suspend fun load() {
        coroutineScope {
            // The activation status is only fetched once; later loads reuse the last known value.
            val activationState = async {
                if (!firstLoad) {
                    state.value.second
                } else {
                    firstLoad = false
                    runCatching {
                        if (einvoiceService.fetchData().automaticAgreementAcceptance) ActivationState.Activated else ActivationState.Disabled
                    }.getOrElse {
                        ActivationState.Unavailable
                    }
                }
            }
            val invoiceCount = async {
                runCatching {
                    einvoiceService.getSubscriptionCount().b()
                }.getOrElse {
                    // A failed count request shows as zero rather than as an error.
                    0
                }
            }
            // Both awaits finish before this single assignment, so observers never see a
            // half-updated pair.
            mutableState.value = invoiceCount.await() to activationState.await()
        }
    }


    sealed class ActivationState {
        data object Activated : ActivationState()
        data object Disabled : ActivationState()
        data object Unavailable : ActivationState()
        data object Loading : ActivationState()
    }
}
