package app.payment.ui

import app.form.input.PaymentFormView
import app.payments.accounts.ProductFilterMap
import app.payments2.PisProviderInfo

/**
 * View of the own-transfer form: the payment form plus the currency exchange, card source and
 * other-bank (PIS) parts that only transfers between own accounts have.
 */
interface PayView : PaymentFormView {

    fun clearInputs()

    fun finishFlow()

    fun hideDetails()

    fun hideKeyboard()

    fun navigateBack()

    fun setProgressVisible(visible: Boolean)

    fun setSpinnerVisible(visible: Boolean)

    fun setSubmitEnabled(enabled: Boolean)

    /** Shows the amount charged to the source account next to the amount in the payment currency. */
    fun showAccountInfo(accountAmount: String, referenceAmount: String)

    /** Opens the other bank's payment flow that [link] (its TinkPaymentLauncher) names. */
    fun showAccountList(link: Any)

    /** Shows the exchange rate line, e.g. "100 EUR = 1 150 SEK". */
    fun showAccountNumberError(text: String)

    fun showCancelDialog()

    fun showEmptyState()

    /** Shows that the payment currency [currency] awaits confirmation, with an optional [message]. */
    fun showError(currency: String?, message: String?)

    fun showErrorCode(titleResId: Int)

    fun showLoading()

    /** Shows [currency] as the selected payment currency. */
    fun showPayee(currency: String?)

    /** Switches the form into or out of other-bank mode, with the PIS warning when [showPisWarning]. */
    fun showPaymentResult(isTransferFromOtherBank: Boolean, showPisWarning: Boolean, pisProviderInfo: PisProviderInfo?)

    fun showReferenceError(text: String)

    /** Opens the source account picker restricted by [productFilter]; [providerName] names the other bank. */
    fun showScanResult(productFilter: ProductFilterMap, providerName: String?)

    fun showScanner()

    fun showSetupRecurrence()

    fun showSuccess()

    /** Opens the payment currency picker offering [currencies]. */
    fun showRecipients(currencies: ArrayList<String>)

    /** Opens the address held in the string resource [urlRes]. */
    fun openLink(urlRes: Int)

    /** Opens the variant's help page [url] inside the app. */
    fun openVariantDetails(url: String)

    /** Opens the variant's help page [url] in the browser. */
    fun openVariantPage(url: String)
}
