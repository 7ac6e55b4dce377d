/*
 * Holds the state for an own-account quick transfer: a draft Transfer built at construction,
 * LiveData outputs, and the typed amount. updateEntry records the chosen product and fills the
 * draft's recipient fields through applyItemToDraft before republishing the entry data.
 * submitTransfer then copies the amount into that same draft and sends it. updateEntry does
 * nothing until entryPairLiveData already holds data.
 */
package lanvenor

import app.payments.accounts.Product
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.bus.RxBus
import app.session2.ServerClock
import kotlinx.coroutines.CoroutineDispatcher
import app.common.features.FeatureFlags
import limits.cutoffMinutes
import nb.common.config.AppVariant
import app.payment.ui2.PaymentUtils
import app.payment5.BasicReferenceRules
import app.payment5.PaymentVariant
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import finance.product.ProductFilterRule
import quicktransfer.QuickTransferData
import app.remoteconfig.ItemStore
import data.repo.TransactionRepository
import resource.DataResource
import resource.Resource
import app.loan.invoice.AccountType
import app.loan.invoice.PaymentType
import app.loan.invoice.Transfer

class TransferViewModel(
    internal val variant: AppVariant,
    features: FeatureFlags,
    remoteFeatures: ItemStore,
    val rxBus: RxBus,
    internal val validationRule: BasicReferenceRules,
    internal val productFilterRule: ProductFilterRule,
    internal val personalizationService: PersonalizationSettingsSource,
    internal val productService: ProductService,
    internal val paymentService: TransactionRepository,
    internal val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    internal val stringIntPairLiveData = MutableLiveData<Resource<String?, Int?>>()
    internal val modelPairLiveData = MutableLiveData<Resource<Transfer, String?>>()
    /**
     * updateEntry only replaces data already present here, so this stays empty until something
     * first sets it.
     */
    internal val entryPairLiveData = MutableLiveData<Resource<QuickTransferData, String?>>()

    /** The amount typed into the quick transfer sheet; null while the input is empty or unreadable. */
    internal val amountState = java.util.concurrent.atomic.AtomicReference<java.math.BigDecimal?>(null)

    /**
     * The draft is one shared object. Its type is fixed to OWN_TRANSFER, its account formats come
     * from the variant, and its due date is today on the variant's server clock.
     */
    internal val transferDraft = Transfer().apply {
        type = PaymentType.OWN_TRANSFER
        fromAccountNumberType = PaymentVariant.formatFor(variant)
        toAccountNumberType = PaymentVariant.formatForTransfer(variant, PaymentType.OWN_TRANSFER)
        setDueDate(ServerClock.timeForVariant(variant).toLocalDate())
    }

    fun updateEntry(item: Product?) {
        entryPairLiveData.value?.data?.let { data ->
            val newData = data.copy(selected = item)
            // The draft is updated before the entry is republished, so observers of the new value
            // see matching recipient fields.
            applyItemToDraft(item)
            entryPairLiveData.value = DataResource(newData)
        }
    }

    /**
     * Sends the draft own transfer with the typed amount. [modelPairLiveData] shows it loading,
     * then holds the sent transfer or the error code. Nothing happens without an amount.
     */
    fun submitTransfer() {
        // With no amount, returns before the loading state, so observers see no change at all.
        val amount = amountState.get() ?: return
        transferDraft.amount = amount
        modelPairLiveData.value = resource.LoadingState()
        viewModelScope.launch {
            modelPairLiveData.value = try {
                // blockingAwait holds an IO thread until the add finishes and rethrows its failure
                // into the catch. The assignment then runs back on the ViewModel's main scope.
                withContext(Dispatchers.IO) { paymentService.addTransfer(transferDraft).blockingAwait() }
                // This publishes the same draft object that was sent, so it already carries the
                // amount set above.
                DataResource(transferDraft)
            } catch (e: Exception) {
                resource.ErrorState(nb.common.networking.rest.ServiceError.create(e).error)
            }
        }
    }

    fun applyItemToDraft(item: Product?) {
        transferDraft.apply {
            if (item != null) {
                // Strips whitespace from the product id, so "1234 56 78901" becomes "12345678901".
                to = item.id.replace(Regex("\\s+"), "")
                // Keep only digits when the variant's rule requires it
                if (PaymentVariant.isSameDayAllowed(variant, type, fromAccountNumberType ?: AccountType.INVALID_VALUE)) {
                    // Also drops every non-digit, so "1234-56.78901" becomes "12345678901". A null
                    // source format is checked as INVALID_VALUE.
                    to = to?.replace(Regex("\\D+"), "")
                }
                recipientName = item.iban

                // Cut the recipient name down to the variant's maximum length
                val name = recipientName
                // A name longer than the variant's limit keeps only its first limit characters.
                // With a limit of 30, a 35-character name keeps 30.
                if (name != null && name.isNotEmpty() && name.length > cutoffMinutes(variant))
                    recipientName = name.substring(0, cutoffMinutes(variant))
                else item.iban

                if (validationRule.allowsRecurring(variant)) {
                    val trimmed = PaymentUtils.stripErrorPrefix(item.iban ?: "", variant).trim()
                    // If the stripped text is empty, ownMessage keeps whatever value it had
                    // before.
                    if (trimmed.isNotEmpty())
                        ownMessage = trimmed.take(
                            validationRule.getCutoffHour(
                                variant,
                                type
                            )
                        )
                }
            } else {
                // A null product clears all three recipient fields, so no earlier choice stays in
                // the draft.
                to = null
                recipientName = null
                ownMessage = null
            }
        }
    }
}
