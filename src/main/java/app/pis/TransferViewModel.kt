/*
 * Drives the transfer sign flow as a single PisEffect state that starts at LoadingEffect and is
 * exposed read-only through uiState. Session events from the bus and calls to reportSignResult
 * move that state. A result with no error code triggers a payment lookup and, on success, looks up
 * the source institution and destination account before showing success. Other error codes show
 * failure, and a user cancellation ends in Finished. params must be assigned before any sign
 * result is reported, because analytics and lookups read it.
 */
package app.pis

import app.analytics2.Analytics
import app.analytics2.AnalyticsKey.WA_EVENT_EVENT
import app.analytics2.AnalyticsKey.WA_PAYMENT_BANK_COUNTRY
import app.analytics2.AnalyticsKey.WA_PAYMENT_CURRENCY
import app.analytics2.AnalyticsKey.WA_PAYMENT_DESTINATION
import app.analytics2.AnalyticsKey.WA_PAYMENT_ERROR
import app.analytics2.AnalyticsKey.WA_PAYMENT_EVENT
import app.analytics2.AnalyticsKey.WA_PAYMENT_RECURRING_INTERVAL
import app.analytics2.AnalyticsKey.WA_PAYMENT_SOURCE
import app.analytics2.AnalyticsKey.WA_PAYMENT_SPEED
import app.analytics2.AnalyticsKey.WA_PAYMENT_TYPE
import app.analytics2.InteractionEvent.ComponentType.OTHER
import app.analytics2.CustomDataFactory.createCustomData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.bus.RxBus
import app.common.bus.Subscribe
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import payment.lookup.PaymentLookup
import app.product.ProductService
import state2.SessionState
import app.state2.StateHolder
import app.tink.TinkRepository

class TransferViewModel(
    private val rxBus: RxBus,
    private val getPisTransferStateUseCase: PaymentLookup,
    internal val tinkService: TinkRepository,
    internal val productService: ProductService
) : ViewModel() {
    /**
     * Lateinit, so reading it before assignment throws; reportSignResult, findAccount and the
     * lookup all read it.
     */
    lateinit var params: PisParams
    /**
     * The only mutable state, written from bus callbacks, launched coroutines and reportSignResult
     * alike.
     */
    internal val stateFlow = MutableStateFlow<PisEffect>(value = PisEffect.LoadingEffect)
    internal val uiState = stateFlow.asStateFlow()

    init {
        // Registration is paired with the unregister in onCleared, so onSessionEvent stops
        // receiving events once the model is cleared.
        rxBus.register(`object` = this)
    }

    override fun onCleared() {
        rxBus.unregister(`object` = this)
    }

    /**
     * A null errorCode means success, and "USER_CANCELLED" is handled apart from other codes;
     * analytics are tracked on every call before the state changes.
     */
    fun reportSignResult(errorCode: String?) {
        Analytics.trackInteraction(
            componentName = if (errorCode == null) "sign success" else "sign error",
            componentType = OTHER,
            customData = createCustomData(
                WA_EVENT_EVENT to "background",
                WA_PAYMENT_EVENT to if (errorCode == null) "sign success" else "sign error",
                WA_PAYMENT_TYPE to "other_bank_transfer",
                WA_PAYMENT_SOURCE to "account_in_another_bank",
                WA_PAYMENT_CURRENCY to params.currency,
                WA_PAYMENT_RECURRING_INTERVAL to "none",
                WA_PAYMENT_SPEED to "normal",
                WA_PAYMENT_BANK_COUNTRY to params.market,
                WA_PAYMENT_DESTINATION to params.accountType
            ).apply {
                // The error key is added only for failures, so success events carry no error
                // field.
                if (errorCode != null) putKeyString(key = WA_PAYMENT_ERROR, value = errorCode)
            }
        )

        // For example, "TIMEOUT" shows failure at once, null starts the lookup, and
        // "USER_CANCELLED" falls through to Finished.
        if (errorCode != null && errorCode != "USER_CANCELLED") {
            // Any error other than a user cancellation is a failure
            stateFlow.value = PisEffect.ShowTransferFailureUi
        } else if (errorCode != "USER_CANCELLED") {
            // No error was reported: confirm the transfer state before showing the result
            stateFlow.value = PisEffect.LoadingEffect
            // Runs in viewModelScope, so the lookup and account searches are cancelled when the
            // model is cleared.
            viewModelScope.launch {
                // Any lookup result other than Success shows the failure UI.
                when (val lookup = getPisTransferStateUseCase.lookup(provider = params.paymentRequestId)) {
                    is PaymentLookup.LookupResult.Success -> {
                        // Both parts of the pair can be null, because each search turns its own
                        // failures into null.
                        val (institutionName, account) = signAndWait(accountName = lookup.data.providerName)
                        stateFlow.value = PisEffect.ShowTransferSuccessUi(lookup.data, institutionName, account)
                    }
                    else -> {
                        stateFlow.value = PisEffect.ShowTransferFailureUi
                    }
                }
            }
        } else {
            stateFlow.value = PisEffect.Finished
        }
    }

    @Subscribe
    fun onSessionEvent(event: StateHolder) {
        event.state.toString()
        when (event.state) {
            SessionState.RESUMED -> stateFlow.value = PisEffect.Resumed
            SessionState.MINIMIZED -> stateFlow.value = PisEffect.Minimized
            SessionState.SESSION_ENDED -> {
                viewModelScope.launch {
                    // Treat the sign as cancelled if no result has arrived two seconds after the session ended
                    delay(timeMillis = 2_000L)
                    // If the state is still Minimized two seconds after the session ended,
                    // USER_CANCELLED is reported and the state becomes Finished; a success or
                    // failure already set leaves it alone.
                    if (stateFlow.value !is PisEffect.ShowTransferSuccessUi && stateFlow.value != PisEffect.ShowTransferFailureUi) {
                        reportSignResult("USER_CANCELLED")
                    }
                }
            }
            else -> Unit
        }
    }
}
