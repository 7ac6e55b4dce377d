package app.payment.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import app.account.DataSource
import app.actions.MultiResultDispatcher
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.crossborder.model.PaymentCodeType
import app.cydalia.internal.ActionHandler
import app.form.input.AbstractPaymentFormFragment
import app.form.input.PaymentFormView
import app.loan.invoice.PaymentType
import app.payment.form.BasePaymentPresenter
import app.payment.form.OwnTransferPresenter
import app.payment3.PaymentSubmitter
import app.payment5.BasicReferenceRules
import app.payment5.PaymentVariant
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.productfilter.ProductFilterValue
import app.payments2.PisProviderInfo
import app.payments2.TinkPaymentLauncher
import app.pelrivan.PaymentRequestService
import app.product.ProductService
import app.remoteconfig.ItemStore
import app.ui.callbacks.NavigationActionDispatcher
import app.ui.callbacks.ScreenActionDispatcher2
import app.ui.util.ActivityUtils
import app.ui6.DebouncedClickListener
import api2.SessionRepository
import com.cydalia.ncc.NccDoubleTextItem
import data.repo.TransactionRepository
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.customtab.CustomTabActivity
import nb.features.payment.crossborder.view.CrossborderListActivity
import nb.features.products_common.view.ProductsActivity
import presenter.ScopeLookup

/**
 * Form for a transfer between the customer's own accounts (PaymentActivity adds it with the
 * "EXTRA_PAYMENT_DATA", "EXTRA_TRANSFER_FROM_OTHER_BANK" and "EXTRA_PIS_PROVIDER_INFO" arguments).
 * Besides the shared payment form it shows a card-source note, a payment currency selector with
 * the exchange rate, and the other-bank (PIS) mode, in which the money is fetched from an account
 * in another bank.
 */
class OwnTransferFragment : AbstractPaymentFormFragment(), PayView {

    /** Other-bank (PIS) mode, as the source account picker last returned it. */
    @JvmField
    var transferFromOtherBank: Boolean = false

    /** The feature switches; the same object as [features]. */
    val featureToggles: FeatureFlags
        get() = features

    var cardInfoContainer: View? = null
    var cardInfoText: TextView? = null
    var freeWithdrawalInfo: TextView? = null
    var currencyItem: NccDoubleTextItem? = null
    var exchangeContainer: View? = null
    var exchangeRateText: TextView? = null
    var chargedAmountText: TextView? = null
    var feeText: TextView? = null
    var otherBankInfo: TextView? = null
    var otherBankWarning: TextView? = null

    /** Source account picker; its result may also switch to other-bank mode. */
    @JvmField
    val fromAccountLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiResultDispatcher(this, 1))

    /** Destination account picker. */
    @JvmField
    val toAccountLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))

    /** Payment currency picker; returns the code under "EXTRA_CURRENCY". */
    @JvmField
    val currencyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), EinvoiceResultCallback(this, 0))

    /**
     * Back closes the form's activity. It is switched off once the success dialog is shown, so
     * back then reaches the dialog.
     */
    val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            hideKeyboard()
            activity?.finish()
        }
    }

    override val titleRes: Int
        get() = R.string.G_OwnTransfer

    override fun createPaymentRule(variant: AppVariant): PaymentVariant = BasicReferenceRules(variant)

    override fun productLauncher(): ActivityResultLauncher<Intent> = fromAccountLauncher

    @Suppress("UNCHECKED_CAST")
    override fun createPresenter(): BasePaymentPresenter<PaymentFormView> {
        val scope = ScopeLookup.scopeOf(this)
        return OwnTransferPresenter(
            variant,
            features,
            scope.get(ItemStore::class, null, null) as ItemStore,
            scope.get(TransactionRepository::class, null, null) as TransactionRepository,
            scope.get(PaymentRequestService::class, null, null) as PaymentRequestService,
            scope.get(ProductService::class, null, null) as ProductService,
            scope.get(DataSource::class, null, null) as DataSource,
            scope.get(SessionRepository::class, null, null) as SessionRepository,
            scope.get(RxBus::class, null, null) as RxBus,
            paymentRule,
            features.isEnabled(FeatureFlag.CARD_OWN_TRANSFER),
            scope.get(PaymentSubmitter::class, null, null) as PaymentSubmitter
        ) as BasePaymentPresenter<PaymentFormView>
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.own_transfer_fragment, container, false)
        bindAccountPickers(view)
        bindViews(view, PaymentType.OWN_TRANSFER)
        scrollView = view.findViewById(R.id.own_transfer_container)
        contentView = view.findViewById(R.id.payment_form_activity_indicator)
        cardInfoContainer = view.findViewById(R.id.own_transfer_card_container)
        cardInfoText = view.findViewById<TextView>(R.id.own_transfer_card_info).apply {
            // The card note links to the card transfer prices.
            setOnClickListener { NavigationActionDispatcher(8, this@OwnTransferFragment).invoke() }
        }
        freeWithdrawalInfo = view.findViewById(R.id.free_withdrawal_info_text)
        currencyItem = view.findViewById<NccDoubleTextItem>(R.id.own_transfer_currency).apply {
            setSecondaryText(getString(R.string.G_Currency))
            setOnClickListener(DebouncedClickListener { ScreenActionDispatcher2(7, this@OwnTransferFragment).invoke() })
        }
        exchangeContainer = view.findViewById(R.id.exchange_rate_container)
        exchangeRateText = view.findViewById(R.id.exchange_rate)
        chargedAmountText = view.findViewById(R.id.own_transfer_charged_amount)
        feeText = view.findViewById(R.id.fee_amount_value)
        otherBankInfo = view.findViewById(R.id.other_bank_disclaimer)
        otherBankWarning = view.findViewById<TextView>(R.id.other_bank_disclaimer2).apply {
            setOnClickListener { ActionHandler(5, this@OwnTransferFragment).invoke(it) }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        if (savedInstanceState == null) {
            transferFromOtherBank = arguments?.getBoolean("EXTRA_TRANSFER_FROM_OTHER_BANK", false) == true
        }
    }

    /** Opens the destination account picker (the to-account row's click) on the accounts that take transfers. */
    override fun setUpContent() {
        val intent = Intent(activity, ProductsActivity::class.java)
        val filter = ProductFilterMap().apply { putFilter(ProductCategory.ACCOUNT, ProductFilterValue(8)) }
        putProductPickerExtras(intent, (presenter as OwnTransferPresenter).toAccount, filter)
        intent.putExtra("view_title", R.string.Payments_Household_ToAccount)
        toAccountLauncher.launch(intent)
    }

    override fun onToAccountSelected(product: Product) {
        if (activity != null && !isStateSaved) {
            toAccountPicker!!.setPrimaryLabel(resources.getString(R.string.Payments_Household_ToAccount))
            toAccountPicker!!.setSecondaryLabel(product.getSummary(requireActivity()).orEmpty())
            toAccountPicker!!.setTertiaryLabel(product.rawNumber)
            bindAccountDescriptions(product, toAccountPicker!!, true)
        }
    }

    override fun setAmountLabel(label: String) {
        amountField?.setFieldName(label)
    }

    /** Shows [text] under the source account (e.g. the free withdrawals left); null hides it. */
    override fun setInfoText(text: CharSequence?) {
        freeWithdrawalInfo?.text = text
        freeWithdrawalInfo?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun showRecurrenceDialog() {
        val formPresenter = presenter
        openRecurrence(formPresenter.paymentData, formPresenter.paymentCopy.dueDate, false)
    }

    // --- PayView ------------------------------------------------------------------------------

    /** A card source pays today: the due-date row is hidden. */
    override fun clearInputs() {
        dueDateItem?.visibility = View.GONE
    }

    /** An account source may choose the due date again. */
    override fun finishFlow() {
        dueDateItem?.visibility = View.VISIBLE
    }

    /** An account source may recur again, where own-transfer recurrence is on. */
    override fun hideDetails() {
        setRecurrenceRowVisible(features.isEnabled(FeatureFlag.OWNTRANSFER_RECURRENCE))
    }

    /** A card source cannot recur: the recurrence row is hidden. */
    override fun showSuccess() {
        setRecurrenceRowVisible(false)
    }

    override fun hideKeyboard() {
        ActivityUtils.hideKeyboard(activity?.currentFocus)
    }

    /** Payments to a loan carry no message: the message field is hidden. */
    override fun showCancelDialog() {
        setMessageVisible(false)
    }

    /** Any other destination shows the message field. */
    override fun navigateBack() {
        setMessageVisible(true)
    }

    /** Shows or hides the exchange-rate section. */
    override fun setProgressVisible(visible: Boolean) {
        exchangeContainer?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shows or hides the payment currency selector. */
    override fun setSpinnerVisible(visible: Boolean) {
        currencyItem?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        confirmButton?.isEnabled = enabled
    }

    override fun showAccountInfo(accountAmount: String, referenceAmount: String) {
        chargedAmountText?.text = "$referenceAmount = $accountAmount"
    }

    /** Opens the other bank's payment flow: the activity that [link] (the [TinkPaymentLauncher]) names, with its parameters. */
    override fun showAccountList(link: Any) {
        val launcher = link as TinkPaymentLauncher
        try {
            startActivity(Intent().setClassName(requireContext(), launcher.activityClassPath)
                .putExtras(bundleOf(*launcher.intentParams.toTypedArray())))
        } catch (_: ActivityNotFoundException) {
            showSnackbarError(null)
        }
    }

    /** Shows the exchange rate line. */
    override fun showAccountNumberError(text: String) {
        exchangeRateText?.text = text
        exchangeRateText?.visibility = View.VISIBLE
    }

    /** A rate of exactly 1: no exchange rate line. */
    override fun showEmptyState() {
        exchangeRateText?.visibility = View.GONE
    }

    override fun showError(currency: String?, message: String?) {
        currencyItem?.setPrimaryText(currency)
        currencyItem?.setInfoText(message ?: getString(R.string.OwnTransfer_Currency_Confirm_Error))
    }

    /** Shows the card-source note titled [titleResId]. */
    override fun showErrorCode(titleResId: Int) {
        if (titleResId != 0) cardInfoText?.setText(titleResId)
    }

    /** Shows the card-source note. */
    override fun showLoading() {
        cardInfoContainer?.visibility = View.VISIBLE
    }

    /** Hides the card-source note. */
    override fun showScanner() {
        cardInfoContainer?.visibility = View.GONE
    }

    /** Puts back the plain amount label. */
    override fun showSetupRecurrence() {
        amountField?.setFieldName(R.string.G_Amount)
    }

    override fun showPayee(currency: String?) {
        currencyItem?.setPrimaryText(currency)
        currencyItem?.setInfoText(null)
    }

    override fun showPaymentResult(isTransferFromOtherBank: Boolean, showPisWarning: Boolean, pisProviderInfo: PisProviderInfo?) {
        transferFromOtherBank = isTransferFromOtherBank
        otherBankInfo?.visibility = if (isTransferFromOtherBank) View.VISIBLE else View.GONE
        otherBankWarning?.visibility = if (showPisWarning) View.VISIBLE else View.GONE
        if (isTransferFromOtherBank) {
            // The source row names the other bank until an account there is chosen.
            val name = pisProviderInfo?.displayName ?: getString(R.string.OtherBankTransfer_AccountInAnotherBank)
            fromAccountPicker?.setSecondaryLabel(name)
            fromAccountPicker?.setTertiaryLabel(null)
        }
    }

    /** The fee line of the exchange-rate section. */
    override fun showReferenceError(text: String) {
        feeText?.text = text
    }

    override fun showScanResult(productFilter: ProductFilterMap, providerName: String?) {
        val intent = Intent(activity, ProductsActivity::class.java)
        putProductPickerExtras(intent, null, productFilter)
        intent.putExtra("select_from_product", true)
        intent.putExtra("other_bank_transfer", true)
        intent.putExtra("tink_pis_provider_name", providerName)
        fromAccountLauncher.launch(intent)
    }

    // --- called through the presenter's view by the click handlers ---------------------------

    /** Opens the currency picker with the [currencies] of the selected accounts. */
    override fun showRecipients(currencies: ArrayList<String>) {
        val intent = Intent(activity, CrossborderListActivity::class.java)
        intent.putExtra("EXTRA_LIST_TYPE", PaymentCodeType.CURRENCY)
        intent.putExtra("EXTRA_USE_OWN_TRANSFER_CURRENCIES", true)
        intent.putStringArrayListExtra("EXTRA_OWN_TRANSFER_CURRENCIES", currencies)
        intent.putExtra("EXTRA_ANALYTICS_SCREEN_ID", "/payments/own-transfer-form/currency")
        currencyLauncher.launch(intent)
    }

    /** Opens the address held in the string resource [urlRes] in the browser. */
    override fun openLink(urlRes: Int) {
        openVariantPage(getString(urlRes))
    }

    /** Opens [url] inside the app. */
    override fun openVariantDetails(url: String) {
        val context = context ?: return
        startActivity(Intent(context, CustomTabActivity::class.java).setData(Uri.parse(url)))
    }

    /** Opens [url] in the browser; without a browser nothing happens. */
    override fun openVariantPage(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: ActivityNotFoundException) {
        }
    }

    override fun onDestroyView() {
        cardInfoContainer = null
        cardInfoText = null
        freeWithdrawalInfo = null
        currencyItem = null
        exchangeContainer = null
        exchangeRateText = null
        chargedAmountText = null
        feeText = null
        otherBankInfo = null
        otherBankWarning = null
        super.onDestroyView()
    }
}
