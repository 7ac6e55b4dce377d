/*
 * Exposes the customer's Tink linking status as a state flow, plus a one-slot request flow for the
 * screen. refreshStatus sets Loading, then in viewModelScope awaits the consent status and, when
 * it is active, the linked banks' accounts. From these it builds a ContentV2 with per-currency
 * totals and the manage button mode, or sets Error on failure. The request flow holds the latest
 * click, promo request or CONNECT_BANK until the screen clears it.
 */
package app.tink.investment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.bank.logo.BankLogos
import app.banking.model.ChatConfigHolder
import app.banking.model.OtherBank
import app.banking.model.TinkInvestmentsDataMultiCurrencyTotal
import app.common.coroutines.CoroutineAwaiter
import kotlinx.coroutines.flow.asStateFlow
import app.consent11.SavingsTinkStatus
import app.bank.logo.ProductHelpers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.consent11.ConsentStatusProvider
import environment.isNotProduction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import nb.common.config.AppVariant

class TinkStatusViewModel(
    private val tinkManager: ConsentStatusProvider,
    val variant: AppVariant,
) : ViewModel() {
    private val _state = MutableStateFlow(TinkStatusState.Loading as TinkStatusState)
    /**
     * Counts refreshStatus calls. Each launch remembers its number and writes state only if no
     * newer refresh has started since, so late results from an older call are dropped.
     */
    private var refreshGeneration = 0
    val state = _state.asStateFlow()

    /**
     * What the screen is asked to do next: the clicked bank, a bank row's promo request, or
     * [CONNECT_BANK]; null once the screen has taken it ([onRequestHandled]).
     */
    private val _request = MutableStateFlow<Any?>(null)
    val request = _request.asStateFlow()

    /** A bank row was clicked; [action] is the bank. */
    fun onAction(action: Any?) {
        _request.value = action
    }

    /** A bank row asks for the savings promo. */
    fun getSavingsPromo(promoRequest: Any?) {
        _request.value = promoRequest
    }

    /** The add-a-bank button was clicked: the screen opens the bank (provider) list. */
    fun connectBank() {
        _request.value = CONNECT_BANK
    }

    /**
     * Must be called after acting on a request. The flow only emits changed values, so clearing it
     * to null lets the same bank or CONNECT_BANK be sent again.
     */
    fun onRequestHandled() {
        _request.value = null
    }

    fun refreshStatus() {
        // Loading is set before the launch so the screen shows it at once, even while an older
        // refresh is still running.
        _state.value = TinkStatusState.Loading
        val generation = ++refreshGeneration
        viewModelScope.launch {
            try {
                // These defaults apply to any other status: the button is disabled and there is no
                // bank data.
                var manageTinkButtonType = ChatConfigHolder.DISABLED
                var tinkData: TinkInvestmentsDataMultiCurrencyTotal? = null
                when (tinkManager.observeConsent().let { CoroutineAwaiter.await(it) }) {
                    // Tink is active with the customer's consent: the linked banks' products are
                    // loaded.
                    SavingsTinkStatus.ACTIVE -> {
                        val tinkProductList =
                            ProductHelpers.loadProviderAccounts(tinkManager.tinkService, variant)
                                .observeOn(AndroidSchedulers.mainThread())
                                .let { CoroutineAwaiter.await(it) }

                        // Banks with no products add nothing to this list; the button switches to
                        // the not-added mode only when every bank is empty.
                        val products = tinkProductList.flatMap { it.products }
                        if (products.isNotEmpty()) {
                            manageTinkButtonType = ChatConfigHolder.ENABLED_ADDED
                            // Sums balances per currency in first-seen order. For example, EUR
                            // 100, USD 20, EUR 50 gives EUR 150 then USD 20, and the LinkedHashMap
                            // copy keeps that order.
                            val productTotalSumMap = products
                                .groupBy { it.currency }
                                .mapValues { (_, value) -> value.sumOf { it.balance } }

                            // Creates one row per provider, including providers without products;
                            // bank logos are looked up only outside production builds.
                            val banks = tinkProductList.map {
                                OtherBank(
                                    label = it.provider.displayName,
                                    accounts = it.products,
                                    icon = if (variant.isNotProduction()) BankLogos.getLogoResource(
                                        it.provider.name
                                    ) else null,
                                    provider = it.provider,
                                    credential = it.credential,
                                )
                            }
                            tinkData = TinkInvestmentsDataMultiCurrencyTotal(
                                currencyWithTotal = LinkedHashMap(productTotalSumMap),
                                banks = ArrayList(banks),
                            )
                        } else {
                            manageTinkButtonType = ChatConfigHolder.ENABLED_NOT_ADDED
                        }
                    }

                    // Tink is active but the consent was revoked: the customer may add it again.
                    SavingsTinkStatus.ACTIVE_CONSENT_REVOKED -> {
                        manageTinkButtonType = ChatConfigHolder.ENABLED_NOT_ADDED
                    }

                    else -> Unit
                }
                val content = TinkStatusState.ContentV2(tinkData, manageTinkButtonType, variant)
                if (generation == refreshGeneration) _state.value = content
            } catch (e: Exception) {
                // Any failure while awaiting the status or the accounts ends up here. As with
                // success, it replaces the state only for the latest refresh.
                Analytics.logError(e, "savings_error", "failed to get tink status")
                if (generation == refreshGeneration) _state.value = TinkStatusState.Error
            }
        }
    }

    companion object {
        /** The [request] that opens the bank (provider) list. */
        const val CONNECT_BANK = "connect_bank"
    }
}
