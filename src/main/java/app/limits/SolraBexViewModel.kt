/*
 * Drives the limit edit screen: confirmEdit launches SubmitLimitAction on the IO dispatcher, while
 * updateLimits runs ValidateLimitAction directly on the caller's thread. Both actions write into
 * the shared state flow by copying it, and both use validateAmount, so an error shown while typing
 * matches the one shown on submit.
 */
package app.limits

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.billing.TransactionLimit
import app.solrabex.AnalyticsTracker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.math.BigDecimal

class SolraBexViewModel(
    val solraBexService: AnalyticsTracker,
) : ViewModel() {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    val state = MutableStateFlow(PaymentEditLimitState())
    /**
     * Started eagerly with an empty state, so it follows state from construction on, even before
     * anyone collects it.
     */
    val limitsState: StateFlow<PaymentEditLimitState> =
        state.stateIn(viewModelScope, SharingStarted.Eagerly, PaymentEditLimitState())

    /** Confirm: validates [amount] for [limit] and, when valid, sends it as the new limit. */
    fun confirmEdit(limit: TransactionLimit, amount: String) {
        viewModelScope.launch(ioDispatcher) { SubmitLimitAction(this@SolraBexViewModel, limit, amount).perform() }
    }

    /** An edit of the amount field: only validates [amount] against [limit]; nothing is sent. */
    fun updateLimits(amount: TransactionLimit, currency: String) {
        ValidateLimitAction(this, amount, currency).perform()
    }

    companion object {
        @JvmStatic
        fun validateAmount(
            viewModel: SolraBexViewModel,
            request: TransactionLimit,
            amountString: String
        ): LimitValidationError? {
            // Any unparsable input, including an empty string, becomes null and so NOT_A_NUMBER.
            val amount = try {
                amountString.toBigDecimal()
            } catch (e: Exception) {
                null
            }

            return if (amount == null) {
                LimitValidationError.NOT_A_NUMBER
            } else if (amount >= request.limit) {
                LimitValidationError.EXCEEDS_DAILY_LIMIT
            } else if (amount <= BigDecimal.ZERO) {
                LimitValidationError.EMPTY
            } else {
                null
            }
        }
    }

}
