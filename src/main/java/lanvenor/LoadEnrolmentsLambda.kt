/*
 * Loads account products and prepares transferDraft from them, reporting loading, error or result
 * on entryPairLiveData. The account whose id equals fromId becomes the source. The remaining
 * accounts, filtered by productFilterRule for the variant, become candidates, and a lone candidate
 * is preselected.
 */
package lanvenor

import app.common.coroutines.CoroutineAwaiter
import app.payment5.PaymentRules
import app.payments.accounts.ProductCategory
import nb.common.networking.rest.ServiceError
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import quicktransfer.QuickTransferData
import state.ErrorState
import state.LoadingState
import state.ResultHolder

suspend fun TransferViewModel.loadEnrolmentsLambda(fromId: String) {
    entryPairLiveData.postValue(LoadingState())

    val accounts = try {
        withContext(ioDispatcher) {
            val params = productService.getProductList(personalizationService, false, ProductCategory.ACCOUNT)
            CoroutineAwaiter.await(params)
        }
    } catch (e: Throwable) {
        // Cancellation ends the load silently and leaves the loading state posted; any other
        // failure is posted as a ServiceError message.
        if (e !is CancellationException) {
            entryPairLiveData.postValue(ErrorState(ServiceError.create(e).error))
        }
        return
    }

    val imsProducts = accounts.products.toMutableList()
    val from = imsProducts.firstOrNull { it.id == fromId }
    val eligibleAccounts = imsProducts
            .filter { it.id != fromId }
    var result = QuickTransferData(
            from = from,
            availableProducts = productFilterRule.filterProducts(eligibleAccounts, variant).filterNotNull())

    result.from?.let {
        transferDraft.from = if (PaymentRules.allowsNonCardFormat(variant, transferDraft.fromAccountNumberType)) {
            // Strips every run of non-digits, so an id like "12-34 56" becomes "123456".
            it.id.replace(Regex("\\D+"), "")
        } else {
            it.id
        }
        transferDraft.currency = it.balanceText

        if (variant.code() == 0) {
            transferDraft.fromCurrency = it.balanceText
        }

        if (validationRule.allowsUrgent(variant)) {
            // Removes matches of the variant's pattern from the IBAN. If anything remains, at most
            // defaultLength characters become the message; a null or empty result leaves the
            // message unchanged.
            var message = it.iban?.replace(PaymentRules.getCaretAllowedCharacters(variant).toRegex(), "")
            if (message?.isEmpty() == false) {
                message = message.take(validationRule.defaultLength)
                transferDraft.message = message
            }
        }
    }

    // Zero or several candidates leave both the selection and the draft untouched.
    if (result.to == null) {
        val available = result.availableProducts
        if (available != null && available.size == 1) {
            val to = available[0]

            result = result.copy(selected = to)
            applyItemToDraft(to)
        }
    }

    entryPairLiveData.postValue(ResultHolder(result))
}
