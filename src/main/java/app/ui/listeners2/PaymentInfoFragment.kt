/*
 * Runs the payment-information page of a cross-border payment form. It shows the amount, currency,
 * message, payment-code, due-date, charges and speed inputs, forwards each user action to
 * CrossBorderPaymentPresenter2, and renders whatever the presenter pushes back through the
 * ScreenView overrides. onCreateView inflates and wires the layout. onViewCreated then gives the
 * presenter its string provider, attaches the text watchers, and passes a Reservation from saved
 * state or arguments to initForm. List pickers run through activity-result launchers registered at
 * construction, and their results go straight back to the presenter. The view bindings are valid
 * only between onCreateView and onDestroyView, and the finished payment reaches the parent as the
 * fragment result "REQUEST_PAYMENT_INFO".
 */
package app.ui.listeners2

import app.products.AccessibilityUtils
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.payment.cache.PresenterModel
import app.payment.cache.PresenterView
import com.cydalia.ncc.SnackbarBuilder
import payment.crossborder.views.PaymentCodeBinding
import databinding.PaymentCrossborderFormPaymentInfoFragmentV2Binding
import form.ScreenView
import app.factories.NumberFormats.formatAmount
import app.fragment.HeaderOverlapFragment
import app.crossborder.model.PaymentCodeType
import app.loan.invoice.PaymentDetails
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.networking.rest.AuthenticatingRetrofit
import faq.model.common.uitoolkit.R
import nb.features.payment.crossborder.view.CrossborderListActivity
import org.koin.android.ext.android.get
import app.crossborder.CrossBorderPaymentPresenter2
import api2.ExchangeRateRepository
import app.payment5.ReferenceRules
import app.common.features.ExchangeRateSource
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import theme.AppTheme
import app.ui.util.errorMessage as resolveString
import tracking.trackScreen
import app.ui6.AmountTextWatcher
import app.ui6.DatePickerController
import app.ui6.ResourceStringProvider
import app.ui6.SimpleTextWatcher
import app.ui6.bind
import utils.currencyName
import app.payment.fees.isNorwayMarketAlt
import utils.makeLinkClickable
import app.payment.fees.openExternalUrl
import app.payment.fees.openFeeInfoUrl
import utils.paymentCodeText
import app.payment.fees.paymentRuleLength
import java.math.BigDecimal
import java.time.LocalDate
import com.cydalia.ncc.R as NccR
import nb.features.payment.crossborder.R as CrossborderR
import androidx.compose.ui.platform.ViewCompositionStrategy

/**
 * Acts as both the MVP view (ScreenView) and the analytics screen description (ScreenInfo) for
 * this page; every presenter call casts the base presenter to CrossBorderPaymentPresenter2.
 */
class PaymentInfoFragment : HeaderOverlapFragment<ScreenView, CrossBorderPaymentPresenter2>(), ScreenView, ScreenInfo {

    /**
     * Assigned in onViewCreated and shared with the presenter there; currencyLabel reads it, so
     * currency labels cannot be built before onViewCreated has run.
     */
    private lateinit var stringProvider: ResourceStringProvider

    /**
     * Updated only by scrollToMessage(true), from the parent form's scroll view; it stays 0 when
     * the parent is not a CrossborderFormFragment or has no binding.
     */
    var scrollPosition: Int = 0

    private var _binding: PaymentCrossborderFormPaymentInfoFragmentV2Binding? = null
    /**
     * Throws outside the view's lifetime; setSendCurrencyLabel and focusField test _binding
     * directly so that late calls do nothing instead of crashing.
     */
    internal val binding get() = _binding ?: throw IllegalStateException()
    private var _paymentCode: PaymentCodeBinding? = null
    /**
     * Points at one of two included payment-code layouts, chosen in onCreateView, and is cleared
     * together with _binding in onDestroyView.
     */
    private val paymentCodeBinding get() = _paymentCode ?: throw IllegalStateException()

    private lateinit var receivedAmountWatcher: AmountTextWatcher
    /**
     * Both watchers are created by setupSentAmount and configureReceivedAmount and replaced on
     * each showSentAmount and showReceivedAmount; those show methods first remove the current
     * watcher, so they need the setup call to have run before them.
     */
    private lateinit var sentAmountWatcher: AmountTextWatcher

    /**
     * Set when the due-date warning arrives while the fragment is not resumed; onResume clears it
     * and shows the warning then.
     */
    private var dueDateChangePending = false

    private val features: FeatureFlags = get()
    /**
     * Launchers are registered as property initializers so that registration happens while the
     * fragment is being created, before it starts, as the Activity Result API requires; each one
     * hands its raw ActivityResult to a different presenter callback.
     */
    private val chargesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        (presenter as CrossBorderPaymentPresenter2).onChargesUpdated(result)
    }
    private val speedLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        (presenter as CrossBorderPaymentPresenter2).onSpeedUpdated(result)
    }
    private val receivedCurrencyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        (presenter as CrossBorderPaymentPresenter2).onCurrencyUpdated(it)
    }
    private val sentCurrencyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        (presenter as CrossBorderPaymentPresenter2).onSentCurrencyUpdated(it)
    }

    // Registered with the others but not launched from this screen.
    private val currencyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        (presenter as CrossBorderPaymentPresenter2).onCurrencyUpdated(it)
    }
    /**
     * Used by openPaymentCodeList; its result goes to onPaymentResult.
     */
    val paymentCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        (presenter as CrossBorderPaymentPresenter2).onPaymentResult(it)
    }
    val appVariant: AppVariant = get()
    /**
     * Built once per fragment from the injected variant and flags; it is used only to derive the
     * maximum amount length through paymentRuleLength.
     */
    private val referenceRules = ReferenceRules(appVariant, features)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(
            CrossborderR.layout.payment_crossborder_form_payment_info_fragment_v2,
            container,
            false,
        )
        _binding = PaymentCrossborderFormPaymentInfoFragmentV2Binding.bind(view).apply {
            // When variantCode() returns 2 the taxReportingCodeNo include is used, otherwise
            // taxReportingCodeSe; every later paymentCodeBinding access targets the chosen one.
            _paymentCode = if (appVariant.variantCode() == 2) taxReportingCodeNo else taxReportingCodeSe

            // Ties disposal of the composition to the view's lifecycle owner rather than the
            // fragment's, so the composition is torn down with each destroyed view and built again
            // with the next one.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                AppTheme(false) {
                    ComposeState(this@PaymentInfoFragment, this)
                }
            }

            paymentDueDate.bind {
                (presenter as CrossBorderPaymentPresenter2).openDatePicker()
            }

            // The toggle only reports to the presenter; the presenter reflects state back through
            // setOwnTransferToggle and setDueDateToggle.
            owntransferSwitchPayment.setSwitchOnCheckedListener { _, isChecked -> (presenter as CrossBorderPaymentPresenter2).onOwnTransferToggled(isChecked) }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The provider must reach the presenter before updatePriceListView runs and before the
        // next lines read presenter.stringProvider for the due-date label.
        stringProvider = ResourceStringProvider(requireContext().resources)
        (presenter as CrossBorderPaymentPresenter2).apply {
            this.stringProvider = this@PaymentInfoFragment.stringProvider
            updatePriceListView()
        }

        setMessageFieldLabel(appVariant.variantCode() == 1)
        setPaymentDueDateLabel((presenter as CrossBorderPaymentPresenter2).stringProvider.getString(R.string.G_DueDate))

        binding.messageEditfield.apply {
            // Turning off horizontal scrolling lets long messages wrap over several lines instead
            // of scrolling sideways.
            setHorizontallyScrolling(false)
            addTextWatcher(
                object : SimpleTextWatcher() {
                    // Each edit sends the trimmed text to the presenter, so leading and trailing
                    // spaces never reach the stored message.
                    override fun afterTextChanged(s: Editable?) {
                        (presenter as CrossBorderPaymentPresenter2).setMessage(s?.trim().toString())
                    }
                },
            )
        }
        binding.ownmessageEditfield.apply {
            setHorizontallyScrolling(false)
            addTextWatcher(
                object : SimpleTextWatcher() {
                    override fun afterTextChanged(s: Editable?) {
                        (presenter as CrossBorderPaymentPresenter2).setOwnMessage(s?.trim().toString())
                    }
                },
            )
        }
        binding.chargeModeSelector.bind {
            (presenter as CrossBorderPaymentPresenter2).onTransferChargesClick()
        }
        binding.transferSpeedSelector.bind {
            (presenter as CrossBorderPaymentPresenter2).onUrgencyClick()
        }
        paymentCodeBinding.apply {
            // Tapping the payment-code row lets the presenter decide what happens; the list itself
            // is opened through openPaymentCodeList.
            paymentCode.bind { (presenter as CrossBorderPaymentPresenter2).onPaymentCodeClicked() }
            infoInputField.apply {
                setHorizontallyScrolling(false)
                // The free-text purpose field feeds setBankMessage with the trimmed text on every
                // change.
                addTextWatcher(object : SimpleTextWatcher() {
                    override fun afterTextChanged(s: Editable?) {
                        (presenter as CrossBorderPaymentPresenter2).setBankMessage(s?.trim().toString())
                    }
                })
            }
        }
        // LinkMovementMethod makes the ClickableSpans in these two footnotes respond to taps; the
        // spans themselves are set later by setFeesInfoText and showExchangeRateInfoLink.
        findFeeTextView(CrossborderR.id.fee_pricelist_info).movementMethod = LinkMovementMethod.getInstance()
        findFeeTextView(CrossborderR.id.fee_exchange_rate_info).movementMethod = LinkMovementMethod.getInstance()

        // Saved state wins over arguments. The saved key "PAYMENT_DATA" is written in
        // onSaveInstanceState, while the argument key "payment_data" matches
        // EXTRA_RESULT_FORM_DATA. Either lookup can yield null, which initForm receives as is.
        val reservation = if (savedInstanceState != null) {
            BundleCompat.getParcelable(savedInstanceState, "PAYMENT_DATA", Reservation::class.java)
        } else {
            arguments?.let { BundleCompat.getParcelable(it, "payment_data", Reservation::class.java) }
        }
        (presenter as CrossBorderPaymentPresenter2).initForm(
            reservation,
            savedInstanceState?.getBoolean("show_default_currency") ?: false,
        )

        val context = requireContext()
        // The second and third descriptions are wrapped in <b> before formatting; the second also
        // gets two <br> tags so that a blank line follows it.
        val descriptionTwo = "<b>${stringProvider.getString(R.string.Payment_CrossBorder_RecipientMessage_InfoBox_Description2)}</b><br><br>"
        val descriptionThree = "<b>${stringProvider.getString(R.string.Payment_CrossBorder_RecipientMessage_InfoBox_Description3)}</b>"
        val linkText = stringProvider.getString(R.string.Payment_CrossBorder_RecipientMessage_InfoBox_Description4)
        // Description1 is formatted with its arguments in the order descriptionThree,
        // descriptionTwo, link text; FROM_HTML_MODE_COMPACT then turns the bold and line-break
        // tags into spans.
        val spanned = Html.fromHtml(
            stringProvider.getFormattedString(
                R.string.Payment_CrossBorder_RecipientMessage_InfoBox_Description1,
                descriptionThree,
                descriptionTwo,
                "<br>$linkText",
            ),
            Html.FROM_HTML_MODE_COMPACT,
        )
        // makeLinkClickable is given linkText and the callback; the callback opens the payment
        // guide through the presenter.
        val infoText = makeLinkClickable(context, SpannableStringBuilder(spanned), linkText, ::messageInfoTextCallback)
        binding.messageInfo.apply {
            visibility = View.VISIBLE
            text = infoText
        }

        // With add = false the scroll position is left alone, and only the delayed
        // LoadingStateRunnable is posted.
        scrollToMessage(false)
    }

    /**
     * Goes back through the presenter's view to openHelpUrl, so opening the guide follows the same
     * openFeeInfoUrl path and browser-error snackbar as the other help links.
     */
    private fun messageInfoTextCallback() {
        (presenter as CrossBorderPaymentPresenter2).view().openHelpUrl("https://www.bank.example/en/doc/payment-guide.pdf")
    }

    fun setupSentAmount() {
        // The maximum input length comes from the variant's reference rules and is passed to the
        // watcher, which limits what the user can type.
        val maxLength = appVariant.paymentRuleLength(referenceRules)
        sentAmountWatcher = object : AmountTextWatcher(maxLength) {
            // Each user edit first stores the raw text in the presenter and then asks it to
            // recalculate the dependent amounts.
            override fun onAmountChanged() {
                (presenter as CrossBorderPaymentPresenter2).onSentAmountInput(binding.sentAmountEditfield.textString)
                (presenter as CrossBorderPaymentPresenter2).recalculateAmounts(true, false)
            }
        }
        binding.sentAmountEditfield.apply {
            setFieldName(
                getString(
                    if (appVariant.variantCode() == 0) {
                        // Variant code 0 gets a dedicated charging-amount label; every other
                        // variant uses the generic amount label.
                        R.string.Payment_CrossBorderChooseCurrency_Charging_Amount
                    } else {
                        R.string.G_Amount
                    },
                ),
            )
            setImeOptions(EditorInfo.IME_ACTION_DONE)
            // With view state saving off, the field does not restore its own text after
            // recreation; it shows only what the presenter writes through showSentAmount.
            input.isSaveEnabled = false
            addTextWatcher(sentAmountWatcher)
            // Losing focus tells the presenter that editing is finished, independently of the
            // per-keystroke watcher.
            addFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    (this@PaymentInfoFragment.presenter as CrossBorderPaymentPresenter2).onAmountEditingDone()
                }
            }
        }
        // In isNorwayMarketAlt the sent-amount row starts hidden; showSentAmount() can reveal it
        // later.
        binding.sentAmountContainer.visibility = if (appVariant.isNorwayMarketAlt()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    override fun showSendAmountError(error: String?) {
        // A null error becomes an empty string before being passed to setError.
        binding.sentAmountEditfield.setError(error.orEmpty())
    }

    fun clearSentAmountError() {
        binding.sentAmountEditfield.clearError()
    }

    override fun showSentAmount(maxLength: Int, amount: String) {
        binding.sentAmountEditfield.apply {
            // The watcher is detached before setText, so that writing the presenter's value does
            // not come back as user input and trigger another recalculation.
            removeTextWatcher(sentAmountWatcher)
            setText(amount)
            // Puts the cursor after the written value: for "250.00" the selection index is 6.
            setSelection(amount.length)
        }
        // A fresh watcher takes the maxLength supplied by the presenter, which can differ from the
        // one set in setupSentAmount.
        sentAmountWatcher = object : AmountTextWatcher(maxLength) {
            override fun onAmountChanged() {
                (this@PaymentInfoFragment.presenter as CrossBorderPaymentPresenter2).onSentAmountInput(binding.sentAmountEditfield.textString)
                (this@PaymentInfoFragment.presenter as CrossBorderPaymentPresenter2).recalculateAmounts(true, false)
            }
        }
        binding.sentAmountEditfield.addTextWatcher(sentAmountWatcher)
    }

    override fun hideSendAmount() {
        binding.sentAmountContainer.visibility = View.GONE
    }

    fun configureReceivedAmount(useEstimatedValue: Boolean) {
        val maxLength = appVariant.paymentRuleLength(referenceRules)
        // Unlike the sent-amount watcher, this one hides the payment-code error label and reports
        // the text without calling recalculateAmounts itself.
        receivedAmountWatcher = object : AmountTextWatcher(maxLength) {
            override fun onAmountChanged() {
                this@PaymentInfoFragment.hideErrorLabel()
                (this@PaymentInfoFragment.presenter as CrossBorderPaymentPresenter2).onReceiverAmountInput(binding.receivedAmountInputfield.textString)
            }
        }
        // Configuring the received amount also reveals and wires the received-currency row.
        binding.receivedCurrencyContainer.visibility = View.VISIBLE
        binding.receivedCurrency.bind {
            (presenter as CrossBorderPaymentPresenter2).onReceivedCurrencyClicked()
        }
        binding.sentCurrency.apply {
            // The sent-currency row starts with the select-currency prompt and error-coloured info
            // text until setSendCurrencyLabel or setSendAsEnabled replaces them.
            primaryText = getString(R.string.Payment_SelectCurrency_Label)
            setInfoTextItemColor(requireContext().getColor(NccR.color.ncc_error))
            bind { (presenter as CrossBorderPaymentPresenter2).onSentCurrencyClicked() }
        }
        binding.receivedAmountInputfield.apply {
            setFieldName(
                getString(if (appVariant.variantCode() == 0) R.string.Payment_CrossBorderChooseCurrency_Recipient_Amount else R.string.G_Amount),
            )
            // Only the received-amount field gets a clear button; the sent-amount field uses its
            // right-hand button for the currency instead.
            setClearButtonEnabled(true)
            setImeOptions(EditorInfo.IME_ACTION_DONE)
            input.isSaveEnabled = false

            addTextWatcher(receivedAmountWatcher)
            addFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    (presenter as CrossBorderPaymentPresenter2).onAmountEditingDone()
                }
            }
        }
    }

    override fun showReceiveAmountError(error: String?) {
        binding.receivedAmountInputfield.setError(error.orEmpty())
    }

    fun clearReceivedAmountError() {
        binding.receivedAmountInputfield.clearError()
    }

    /**
     * Mirrors showSentAmount: the watcher is detached during the programmatic write and a new one
     * is attached with the presenter's maxLength.
     */
    override fun showReceivedAmount(maxLength: Int, amount: String) {
        binding.receivedAmountInputfield.apply {
            removeTextWatcher(receivedAmountWatcher)
            setText(amount)
            setSelection(amount.length)
        }
        receivedAmountWatcher = object : AmountTextWatcher(maxLength) {
            override fun onAmountChanged() {
                this@PaymentInfoFragment.hideErrorLabel()
                (this@PaymentInfoFragment.presenter as CrossBorderPaymentPresenter2).onReceiverAmountInput(binding.receivedAmountInputfield.textString)
            }
        }
        binding.receivedAmountInputfield.addTextWatcher(receivedAmountWatcher)
    }

    override fun showPaymentReference(paymentCode: String?) {
        val codeBinding = paymentCodeBinding
        val provider = ResourceStringProvider(resources)
        val packageName = requireContext().packageName
        // paymentCodeText builds the row text from the code, the variant, the resources and the
        // package name.
        codeBinding.paymentCode.primaryText = paymentCodeText(paymentCode, appVariant, provider, packageName)
        // The error label is hidden only once a non-empty code has been chosen; a null or empty
        // code leaves any shown error in place.
        if (!paymentCode.isNullOrEmpty()) hideErrorLabel()
    }

    override fun setOwnMessageHint(purposeText: String?) {
        paymentCodeBinding.infoInputField.setText(purposeText)
        // A non-empty purpose clears the mandatory-field error; an empty one leaves it as it is.
        if (!purposeText.isNullOrEmpty()) paymentCodeBinding.infoInputField.clearError()
    }

    override fun showPaymentCodeInfoError() {
        paymentCodeBinding.infoInputField.setError(R.string.error_PurposeOfPayment_Mandatory)
    }

    override fun showFeeSummary() {
        paymentCodeBinding.apply {
            paymentCodeLayout.visibility = View.VISIBLE
            // Variant code 2 shows the free-text purpose input and resets the code row to "not
            // selected"; other variants show the static info text instead.
            if (appVariant.variantCode() == 2) {
                infoInputField.visibility = View.VISIBLE
                infoInputFieldSeparator.visibility = View.VISIBLE
                paymentCode.primaryText = getString(R.string.Payment_CrossBorder_NotSelected)
            } else {
                infoText.visibility = View.VISIBLE
                infoTextSeparator.visibility = View.VISIBLE
            }
        }
    }

    override fun hideFeeDisplay() {
        paymentCodeBinding.apply {
            // Hides every part of the payment-code block, whichever variant is in use, and hides
            // its error label too.
            paymentCodeLayout.visibility = View.GONE
            infoInputField.visibility = View.GONE
            infoInputFieldSeparator.visibility = View.GONE
            infoText.visibility = View.GONE
            infoTextSeparator.visibility = View.GONE
        }
        hideErrorLabel()
    }

    override fun showPaymentCodeError() {
        paymentCodeBinding.errorLabel.visibility = View.VISIBLE
    }

    private fun hideErrorLabel() {
        paymentCodeBinding.errorLabel.visibility = View.GONE
    }

    override fun setOwnMessageText(ownMessage: String?) {
        binding.ownmessageEditfield.setText(ownMessage)
    }

    fun clearOwnMessageError() {
        binding.ownmessageEditfield.clearError()
    }

    override fun showOwnMessageError() {
        binding.ownmessageEditfield.setError(R.string.error_Input_Invalid_Characters)
    }

    override fun clearReferenceMessageError() {
        binding.messageEditfield.clearError()
    }

    override fun hideOwnMessage() {
        binding.ownmessageContainer.visibility = View.GONE
    }

    override fun showDueDate(dateString: String) {
        binding.paymentDueDate.primaryText = dateString
    }

    fun setPaymentDueDateLabel(label: String) {
        binding.paymentDueDate.secondaryText = label
    }

    override fun openCurrencyList(internalCurrencyOnly: Boolean) {
        // Tracked as an interaction before the list opens; the chosen currency comes back through
        // receivedCurrencyLauncher to onCurrencyUpdated.
        Analytics.trackInteraction("select-receiver-gets-currency", InteractionEvent.ComponentType.BUTTON, null)
        receivedCurrencyLauncher.launch(
            Intent(requireActivity(), CrossborderListActivity::class.java).apply {
                putExtra("EXTRA_LIST_TYPE", PaymentCodeType.EXCHANGE_RATE_CURRENCIES)
                putExtra("EXTRA_ANALYTICS_SCREEN_ID", "/international-payment/select-currency")
                putExtra("EXTRA_USE_INTERNAL_CURRENCIES", internalCurrencyOnly)
            },
        )
    }

    override fun openSentCurrencyList(internalCurrencyOnly: Boolean) {
        // The extras and analytics id match openCurrencyList; only the launcher differs, so the
        // result goes to onSentCurrencyUpdated.
        Analytics.trackInteraction("select-receiver-gets-currency", InteractionEvent.ComponentType.BUTTON, null)
        sentCurrencyLauncher.launch(
            Intent(requireActivity(), CrossborderListActivity::class.java).apply {
                putExtra("EXTRA_LIST_TYPE", PaymentCodeType.EXCHANGE_RATE_CURRENCIES)
                putExtra("EXTRA_ANALYTICS_SCREEN_ID", "/international-payment/select-currency")
                putExtra("EXTRA_USE_INTERNAL_CURRENCIES", internalCurrencyOnly)
            },
        )
    }

    override fun setReceiverCurrencyLabel(currency: String?) {
        // A null currency is treated as empty, and an empty label falls back to the
        // select-currency prompt.
        binding.receivedCurrency.primaryText = currencyLabel(currency.orEmpty()).ifEmpty {
            getString(R.string.Payment_SelectCurrency_Label)
        }
    }

    override fun setSendCurrencyLabel(currency: String?) {
        // Checked against _binding rather than binding, so that a call after onDestroyView is
        // ignored instead of throwing.
        if (_binding != null) {
            // In isNorwayMarketAlt the currency goes on the separate sent-currency row, and only
            // while the received-currency row is visible; otherwise it becomes the right-hand
            // button text of the sent-amount field.
            if (appVariant.isNorwayMarketAlt()) {
                if (binding.receivedCurrencyContainer.isVisible) {
                    binding.sentCurrency.primaryText = currencyLabel(currency.orEmpty())
                }
            } else {
                binding.sentAmountEditfield.apply {
                    setRightTextButtonText(currency)
                    setRightTextButtonEnabled(true)
                }
            }
        }
    }

    // Appends the currency's display name, when one is known.
    private fun currencyLabel(currency: String): String {
        val packageName = requireContext().packageName
        // For "EUR" with a known name N the result is "EUR (N)"; when currencyName returns null it
        // stays "EUR".
        return currencyName(currency, stringProvider, packageName)?.let { "$currency ($it)" } ?: currency
    }

    override fun showFeeList(fees: PaymentDetails) {
        // The fees are searched by key priority, not by list order: the first ordinary-charge
        // entry is used; failing that, the first EU entry; failing that, the first express entry.
        val feesA = fees.fees.firstOrNull { it.disclaimer.disclaimerKey == "G_Payments_DISCLAIMER_ORDINARY_PAYMENT_CHARGES" }
            ?: fees.fees.firstOrNull { it.disclaimer.disclaimerKey == "G_Payments_DISCLAIMER_EU_PAYMENT_CHARGES" }
            ?: fees.fees.firstOrNull { it.disclaimer.disclaimerKey == "G_Payments_DISCLAIMER_EXPRESS_PAYMENT_CHARGES" }
        val feesC = fees.fees.firstOrNull { it.disclaimer.disclaimerKey == "G_Payments_DISCLAIMER_RECIPIENT_BANK_CHARGES" }

        binding.feeContainerV2.apply {
            // Both rows are hidden first, so that a fee missing from this list does not leave the
            // previous call's row on screen.
            feeInfoFee1Container.visibility = View.GONE
            feeInfoFee2Container.visibility = View.GONE

            if (feesA != null) {
                feeInfoFee1Container.visibility = View.VISIBLE
                // Ordinary and EU charges share one label, and express charges get the urgent
                // label.
                val feeTitleResId = when (feesA.disclaimer.disclaimerKey) {
                    "G_Payments_DISCLAIMER_ORDINARY_PAYMENT_CHARGES" -> R.string.Payment_CrossBorder_FeesAndCalculation_NonSEPA_Charges
                    "G_Payments_DISCLAIMER_EU_PAYMENT_CHARGES" -> R.string.Payment_CrossBorder_FeesAndCalculation_NonSEPA_Charges
                    "G_Payments_DISCLAIMER_EXPRESS_PAYMENT_CHARGES" -> R.string.Payment_CrossBorder_FeesAndCalculation_SEPA_Urgent_Charges
                    else -> null
                }
                // The visible title gets a " *" footnote marker, while the content description
                // spells the marker with the G_Asterisk string for screen readers.
                val feeTitle = feeTitleResId?.let { getString(it) + " *" }
                feeInfoFee1Label.text = feeTitle
                feeInfoFee1Label.contentDescription = feeTitleResId?.let { "${getString(it)} ${getString(R.string.G_Asterisk)}" }
                feeInfoFee1Value.text = formatAmount(2, feesA.currency, feesA.amount)
            }

            if (feesC != null) {
                feeInfoFee2Container.visibility = View.VISIBLE
                // feesC was matched on this exact key, so the title is always the normal-charges
                // string here.
                val feeTitleResId = if (feesC.disclaimer.disclaimerKey == "G_Payments_DISCLAIMER_RECIPIENT_BANK_CHARGES") R.string.Payment_CrossBorder_FeesAndCalculation_NonSEPA_Normal_Charges else null
                val feeTitle = feeTitleResId?.let { getString(it) + " *" }
                feeInfoFee2Label.text = feeTitle
                feeInfoFee2Label.contentDescription = feeTitleResId?.let { "${getString(it)} ${getString(R.string.G_Asterisk)}" }
                feeInfoFee2Value.text = formatAmount(2, feesC.currency, feesC.amount)
            }
        }
    }

    fun setEstimatedAmount(amountLabelRes: Int, text: String) {
        binding.estimatedAmount.apply {
            secondaryText = getString(amountLabelRes)
            primaryText = text
        }
    }

    fun showRate(rate: String) {
        binding.feeContainerV2.feeExchangeRateGroup.visibility = View.VISIBLE
        // The value goes into a TextView looked up by id inside the fee container rather than
        // through a generated binding property.
        findFeeTextView(CrossborderR.id.fee_exchange_rate_value).text = rate
    }

    fun hideFeeExchangeRate() {
        binding.feeContainerV2.feeExchangeRateGroup.visibility = View.GONE
    }

    override fun showTransferCurrencyError(error: String?) {
        binding.receivedCurrency.apply {
            // Sets the info text and the error colour together; setSendAsEnabled later resets the
            // colour to the theme's secondary text colour.
            val color = requireContext().getColor(NccR.color.ncc_error)
            setInfoTextItemColor(color)
            infoText = error
        }
    }

    fun showEstimatedAmountContainer() {
        binding.estimatedAmountContainer.visibility = View.VISIBLE
    }

    fun hideEstimatedAmountContainer() {
        binding.estimatedAmountContainer.visibility = View.GONE
    }

    fun showReceivedAmountRow() {
        binding.receivedAmountContainer.visibility = View.VISIBLE
    }

    override fun hideReceiveAmount() {
        binding.receivedAmountContainer.visibility = View.GONE
    }

    fun showSentAmount() {
        binding.sentAmountContainer.visibility = View.VISIBLE
    }

    fun showSentCurrency() {
        binding.sentCurrencyContainer.visibility = View.VISIBLE
    }

    fun hideSentCurrency() {
        binding.sentCurrencyContainer.visibility = View.GONE
    }

    override fun setSendAsLabel(text: Int) {
        binding.receivedCurrency.secondaryText = getString(text)
    }

    fun setMessageFieldLabel(isCorrespondentTransfer: Boolean) {
        binding.messageEditfield.setFieldName(
            getString(
                if (isCorrespondentTransfer) {
                    R.string.G_Payments_message_crossborder_label
                } else {
                    R.string.G_Payments_message_crossborder_label
                },
            ),
        )
    }

    override fun setPayerInputEnabled(isSharedCost: Boolean) {
        binding.chargeModeSelector.primaryText = getString(
            if (isSharedCost) {
                R.string.Payment_PaidBySenderTransferCharges_Label
            } else {
                R.string.Payment_CrossBorder_Charges_SharedCost
            },
        )
    }

    override fun setSendAsEnabled(isSendAsSelected: Boolean) {
        binding.receivedCurrency.apply {
            val value = TypedValue()
            // Passing resolveRefs = false leaves value.data holding the referenced colour resource
            // id, which getColor then resolves.
            requireActivity().theme.resolveAttribute(NccR.attr.ncc_secondaryText, value, false)
            val color = requireContext().getColor(value.data)
            setInfoTextItemColor(color)
            // In isNorwayMarketAlt with the sent-currency row visible, the send-as hint follows
            // isSendAsSelected; with it hidden, the text is only cleared when send-as is off and
            // is otherwise left untouched.
            if (appVariant.isNorwayMarketAlt()) {
                if (binding.sentCurrencyContainer.isVisible) {
                    infoText = if (isSendAsSelected) {
                        getString(R.string.Payment_CrossBorder_SendAs_Currency_ChildText)
                    } else {
                        ""
                    }
                } else if (!isSendAsSelected) {
                    infoText = ""
                }
            } else {
                infoText = if (isSendAsSelected) {
                    getString(R.string.Payment_CrossBorder_SendAs_Currency_ChildText)
                } else {
                    ""
                }
            }
        }
    }

    override fun setSharedChargesVisible(show: Boolean) {
        binding.apply {
            // The charge selector is disabled whatever show is; showCurrencyError is the call that
            // enables it again.
            chargeModeSelector.isEnabled = false
            chargeModeInfo.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun showCurrencyError() {
        binding.apply {
            // Enables the charge selector again and hides both charge info texts.
            chargeModeSelector.isEnabled = true
            chargeModeEeaInfo.visibility = View.GONE
            chargeModeInfo.visibility = View.GONE
        }
    }

    override fun setOwnTransferToggle(checked: Boolean) {
        binding.owntransferSwitchPayment.setItemChecked(checked)
    }

    override fun showOwnTransferOption(isCorrespondentTransfer: Boolean) {
        // The switch and its info text are shown and hidden together.
        binding.owntransferSwitchPayment.isVisible = isCorrespondentTransfer
        binding.owntransferInfoPayment.isVisible = isCorrespondentTransfer
    }

    fun setFeeLabels(isSharedCost: Boolean, isUrgent: Boolean, isCorrespondentTransfer: Boolean) {
        // Shared cost gives the non-estimate debited label with estimate wording for the total and
        // recipient; the other case reverses that.
        var (debitedText, totalFeeText, recipientGetsText) = if (isSharedCost) {
            Triple(
                getString(R.string.Payment_CrossBorder_FeesAndCalculation_Debited),
                getString(R.string.Payment_CrossBorder_FeesAndCalculation_TotalAmountFees),
                getString(R.string.Payment_Fees_Recipient_Gets_Amount_Estimate_Label),
            )
        } else {
            Triple(
                getString(R.string.Payment_CrossBorder_FeesAndCalculation_Estimated_Debited),
                getString(R.string.Payment_CrossBorder_FeesAndCalculation_TotalAmount),
                getString(R.string.Payment_Fees_Recipient_Gets_Amount_Label),
            )
        }

        binding.feeContainerV2.apply {
            // A correspondent transfer hides the debited row and overrides two labels. Example:
            // isSharedCost = false and isCorrespondentTransfer = true gives TotalAmountFees for
            // the total and the non-estimate recipient label.
            if (isCorrespondentTransfer) {
                feeAmountContainer.visibility = View.GONE
                totalFeeText = getString(R.string.Payment_CrossBorder_FeesAndCalculation_TotalAmountFees)
                recipientGetsText = getString(R.string.Payment_Fees_Recipient_Gets_Amount_Label)
            } else {
                feeAmountContainer.visibility = View.VISIBLE
            }
            feeAmountLabel.text = debitedText
            feeTotalAmountLabel.text = totalFeeText
            feeRecipientGetsLabel.text = recipientGetsText
        }
    }

    override fun setFeeTotals(amount: String?, totalAmount: String?, receivedAmount: String?) {
        binding.feeContainerV2.apply {
            feeAmountValue.text = amount
            feeTotalAmountValue.text = totalAmount
            feeRecipientGetsValue.text = receivedAmount
        }
    }

    override fun setSenderTotal(total: String?) {
        findFeeTextView(CrossborderR.id.fee_info_fees_value).text = total
    }

    fun setFeeTotalVisible(visible: Boolean) {
        binding.feeContainerV2.feeTotalAmountsGroup.isVisible = visible
    }

    override fun setFeesVisible(showFeesContainer: Boolean) {
        binding.paymentFeesContainerV2.isVisible = showFeesContainer
        // The labels are refreshed only when the container is shown. The single "*" and the double
        // "**" match the prefixes that setFeesInfoText and showExchangeRateInfoLink put on the
        // footnotes.
        if (showFeesContainer) {
            binding.feeContainerV2.apply {
                feeInfoFeesLabel.text = "${getString(R.string.Payment_CrossBorder_FeesAndCalculation_TotalFees_Asterisk_label)} *"
                feeInfoFeesLabel.contentDescription = "${getString(R.string.Payment_CrossBorder_FeesAndCalculation_TotalFees_Asterisk_label)} ${getString(R.string.G_Asterisk)}"
                feeExchangeRateLabel.text = "${getString(R.string.Payment_Fees_Estimated_Exchange_Rate_No_Asterisk_Label)} **"
            }
        }
    }

    override fun setFeesInfoText(text: CharSequence) {
        val view = findFeeTextView(CrossborderR.id.fee_pricelist_info)
        val builder = SpannableStringBuilder()
        // The "* " prefix ties this footnote to the asterisked fee labels; the accessibility text
        // puts the G_Asterisk word in front of the same content.
        builder.append("* ")
        builder.append(text)
        view.text = builder
        AccessibilityUtils.appendOpenLinkDescription(view, "${getString(R.string.G_Asterisk)} $builder")
    }

    override fun showExchangeRateInfoLink(text: CharSequence) {
        val view = findFeeTextView(CrossborderR.id.fee_exchange_rate_info)
        val builder = SpannableStringBuilder()
        // The "** " prefix matches the exchange-rate label set in setFeesVisible.
        builder.append("** ")
        builder.append(text)
        view.text = builder
        AccessibilityUtils.appendOpenLinkDescription(view, builder.toString())
    }

    override fun showExchangeRateInfo(info: String?) {
        // Writes plain text with the "** " prefix, replacing any link text set earlier by
        // showExchangeRateInfoLink.
        findFeeTextView(CrossborderR.id.fee_exchange_rate_info).text = String.format("%s%s", "** ", info)
    }

    override fun setMessageText(message: String?) {
        binding.messageEditfield.setText(message)
    }

    override fun showMessageError(error: String?) {
        binding.messageEditfield.setError(error.orEmpty())
    }

    override fun setUrgencyEnabled(enabled: Boolean) {
        binding.transferSpeedSelector.isEnabled = enabled
    }

    override fun setTransferSpeedUrgent(isUrgent: Boolean) {
        binding.transferSpeedSelector.primaryText = getString(if (isUrgent) R.string.Payment_UrgentTransfer_Label else R.string.Payment_CrossBorder_PaymentType_Normal)
    }

    override fun setLoading(visible: Boolean) {
    }

    fun setStatusText(statusText: String?) {
    }

    fun setNonBankingDays(nonBankingDays: ArrayList<LocalDate>) {
        // Clears the list before copying, so the days are replaced rather than added;
        // showDatePicker reads the list each time it opens.
        currentNonBankingDays.clear()
        currentNonBankingDays.addAll(nonBankingDays)
    }

    /**
     * Owned by the fragment and filled only through setNonBankingDays.
     */
    private val currentNonBankingDays = ArrayList<LocalDate>()

    override fun openExternalHelpUrl(url: String) {
        // Both URL openers pass showBrowserError, so a failure to open a link ends in the same
        // generic error snackbar.
        openExternalUrl(requireContext(), url, ::showBrowserError)
    }

    override fun openHelpUrl(url: String) {
        openFeeInfoUrl(requireContext(), url, ::showBrowserError)
    }

    override fun submitPayment(payment: Transfer, paymentData: Reservation) {
        // The keys are the companion constants, so the listener on "REQUEST_PAYMENT_INFO" in the
        // parent fragment manager reads the Transfer and the Reservation under them.
        val bundle = bundleOf(EXTRA_RESULT_FORM_STATUS to payment, EXTRA_RESULT_FORM_DATA to paymentData)
        parentFragmentManager.setFragmentResult("REQUEST_PAYMENT_INFO", bundle)
    }

    override fun isTopLevel(): Boolean = true

    override fun showPaymentType(headerResId: Int, preselectedOption: String) {
        speedLauncher.launch(
            Intent(requireActivity(), CrossborderListActivity::class.java).apply {
                putExtra("EXTRA_LIST_TYPE", PaymentCodeType.SPEED)
                putExtra("EXTRA_PRESELECTED_OPTION", preselectedOption)
                // A header resource id of 0 means no header, and the extra is then left out of the
                // intent.
                if (headerResId != 0) {
                    putExtra("EXTRA_HEADER_INFO", headerResId)
                }
            },
        )
    }

    override fun showTransferChargesPicker(selectedOption: String?) {
        chargesLauncher.launch(
            Intent(requireActivity(), CrossborderListActivity::class.java).apply {
                putExtra("EXTRA_LIST_TYPE", PaymentCodeType.CHARGES)
                // A null selectedOption is still put into the intent as the preselected-option
                // extra.
                putExtra("EXTRA_PRESELECTED_OPTION", selectedOption)
            },
        )
    }

    override fun showDatePicker(initialDate: LocalDate, minDate: LocalDate, maxDate: LocalDate) {
        // No picker opens when the fragment has no activity or its state has already been saved.
        activity?.takeUnless { isStateSaved }?.let {
            DatePickerController(0, it, initialDate, { _, date: LocalDate? ->
                date?.let { picked -> (presenter as CrossBorderPaymentPresenter2).onDueDateSelected(picked) }
            }).apply {
                setMinDate(minDate)
                setMaxDate(maxDate)
                // The non-selectable dates are applied only when setNonBankingDays has supplied at
                // least one day.
                if (currentNonBankingDays.isNotEmpty()) {
                    setNonSelectableDates(currentNonBankingDays)
                }
            }.show()
        }
    }

    override fun showDueDateChangedWarning(intraday: Boolean) {
        // The snackbar is shown only while the fragment is resumed. Otherwise the flag is set, and
        // onResume replays the warning with intraday = false, so a deferred warning always uses
        // the "tomorrow" message.
        if (isResumed) {
            val message = if (intraday) {
                R.string.Duedate_Automatically_Changed
            } else {
                R.string.Duedate_Automatically_Changed_Tomorrow
            }
            val snackbar = SnackbarBuilder(view, 0)
            snackbar.setMessage(message)
            snackbar.show()
        } else {
            // Shown once the fragment is resumed again.
            dueDateChangePending = true
        }
    }

    override fun showExchangeRateWarning(error: String?) {
        val snackbar = SnackbarBuilder(view, 0)
        // asError styles the snackbar as an error before the presenter's message is set.
        snackbar.asError()
        snackbar.message = error
        snackbar.show()
    }

    override fun showFeesDetails(message: String?) {
        binding.feeContainerV2.additionalFeesLabel.apply {
            // A null message hides the label and empties its text; any string, even an empty one,
            // keeps it visible.
            visibility = if (message != null) View.VISIBLE else View.GONE
            text = message ?: ""
        }
    }

    fun attachPagerView(pageIndex: Int) {
        // Does nothing unless the parent fragment is a CrossborderFormFragment.
        val fragment = parentFragment
        if (fragment is CrossborderFormFragment) fragment.attachPagerView(pageIndex)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val presenter = presenter as CrossBorderPaymentPresenter2
        // These keys are the ones onViewCreated reads back. They are written before super, and the
        // presenter's current paymentData and suggestedCurrencyEnabled are saved.
        outState.putParcelable("PAYMENT_DATA", presenter.paymentData)
        outState.putBoolean("show_default_currency", presenter.suggestedCurrencyEnabled)
        super.onSaveInstanceState(outState)
    }

    fun scrollToMessage(add: Boolean) {
        // binding is read before posting, so calling this after onDestroyView throws instead of
        // scheduling work.
        val currentBinding = binding
        if (add) {
            // With add = true, the parent's current scrollY is stored first, or 0 when that parent
            // or its binding is missing.
            scrollPosition = (parentFragment as? CrossborderFormFragment)?.binding?.scrollView?.scrollY ?: 0
        }
        val container = currentBinding.lceContainer
        // The runnable runs 200 ms later on the container's handler and receives the container,
        // the add flag and this fragment.
        container.postDelayed(
            LoadingStateRunnable(container, add, this),
            200,
        )
    }

    /** Typing into a field clears its earlier error. */
    override fun setSenderAmountEditing() = clearSentAmountError()

    /**
     * Typing in the received amount clears only that field's error.
     */
    override fun setReceiverAmountEditing() = clearReceivedAmountError()

    override fun setSendAmountInvalid(invalid: Boolean) {
        // Only a valid amount clears the error; invalid = true changes nothing here, since errors
        // arrive through showSendAmountError.
        if (!invalid) clearSentAmountError()
    }

    /** The estimated amount is the hint under the amount fields. */
    override fun clearAmountHints() = hideEstimatedAmountContainer()

    override fun setConvertedAmountLabel(labelRes: Int, amount: String) {
        // Fills the estimated-amount row and then makes its container visible.
        setEstimatedAmount(labelRes, amount)
        showEstimatedAmountContainer()
    }

    /** Both amount fields: the sent amount and the received amount. */
    override fun showStandardAmountFields() {
        // The sent field is set up before the received one; the received field's setup also wires
        // both currency rows.
        setupSentAmount()
        configureReceivedAmount(false)
    }

    /** Only the received amount, with its own currency; the sent amount field is hidden. */
    override fun showExtendedAmountFields() {
        // The received field is configured first and the sent-amount container hidden afterwards.
        configureReceivedAmount(true)
        hideSendAmount()
    }

    /** The extended form picks the sent currency in a row of its own. */
    override fun setExtendedFieldVisibility(visible: Boolean) {
        if (visible) showSentCurrency() else hideSentCurrency()
    }

    /** In send-as mode the sent currency follows the received one, so its row is hidden. */
    override fun hideSendAsRow() = hideSentCurrency()

    override fun setDueDateEditable(editable: Boolean) {
        // Disabling the row also stops the date picker, because the picker opens only from that
        // row's click.
        binding.paymentDueDate.isEnabled = editable
    }

    /** An own transfer keeps the due date fixed. */
    override fun setDueDateToggle(ownTransfer: Boolean) = setDueDateEditable(!ownTransfer)

    /**
     * Clears the own-message field's error; the reference message field has its own
     * clearReferenceMessageError.
     */
    override fun clearMessageError() = clearOwnMessageError()

    override fun setRateVisible(visible: Boolean) {
        if (visible) {
            // Showing the rate group does not change the rate text, which showRate sets.
            binding.feeContainerV2.feeExchangeRateGroup.visibility = View.VISIBLE
        } else {
            hideFeeExchangeRate()
        }
    }

    /** The fee text goes to the additional fees label, as the excluded fees do. */
    override fun showFees(feesText: String?) = showFeesDetails(feesText)

    /**
     * Shows the fee totals group only; the group is hidden again through
     * setFeeTotalVisible(false).
     */
    override fun showFeeDetails() = setFeeTotalVisible(true)

    override fun updateFormState(showErrors: Boolean, homeCurrency: Boolean, sameCurrency: Boolean) =
        setFeeLabels(showErrors, homeCurrency, sameCurrency)

    /** The continue button belongs to the hosting form (CrossborderFormFragment), not to this page. */
    override fun setSubmitEnabled(enabled: Boolean) { }

    /** This page has no IBAN field; the account page shows its validity. */
    override fun setIbanValid(valid: Boolean) { }

    /** This page shows no euro-area marker. */
    override fun setUserEuro(euro: Boolean) { }

    /** The field is focused after the same 200 ms delay as scrollToMessage; nothing happens once the view is gone. */
    override fun focusField(fieldId: Int) {
        binding.lceContainer.postDelayed({
            _binding?.root?.findViewById<View>(fieldId)?.requestFocus()
        }, 200L)
    }

    override fun openPaymentCodeList() {
        // The chosen code comes back through paymentCodeLauncher to onPaymentResult.
        paymentCodeLauncher.launch(
            Intent(requireActivity(), CrossborderListActivity::class.java).apply {
                putExtra("EXTRA_LIST_TYPE", PaymentCodeType.PAYMENT_CODE)
            },
        )
    }

    /**
     * Looks the view up by id under the fee container's root, so the id must exist in that layout.
     */
    private fun findFeeTextView(@IdRes textId: Int): TextView = binding.feeContainerV2.root.findViewById(textId)

    /**
     * The exception itself is not shown; the snackbar always carries the default error string.
     */
    private fun showBrowserError(exception: Exception) {
        val snackbar = SnackbarBuilder(view, 0)
        snackbar.asError()
        snackbar.message = resolveString(R.string.error_default, requireContext(), null)
        snackbar.show()
    }

    /**
     * The analytics category below is the same path that onResume passes to trackScreen.
     */
    override fun getUrl(): String? = null

    override fun getCategory(): String? = "/international-payment/payment-information"

    override fun getText2(): CharSequence? = null

    override fun onResume() {
        super.onResume()
        // Each resume tracks the screen, lets the presenter re-check the due date, and then shows
        // any warning that was deferred.
        trackScreen("/international-payment/payment-information")
        (presenter as? CrossBorderPaymentPresenter2)?.onDueDateChanged2()
        if (dueDateChangePending) {
            dueDateChangePending = false
            showDueDateChangedWarning(false)
        }
    }

    override fun onDestroyView() {
        (presenter as? CrossBorderPaymentPresenter2)?.apply {
            // The presenter's last known amounts are zeroed as the view goes away.
            lastReceivedAmount = BigDecimal.ZERO
            lastSentAmount = BigDecimal.ZERO
        }
        // Both bindings are dropped before super, so later binding access throws, while _binding
        // checks see null.
        _binding = null
        _paymentCode = null
        super.onDestroyView()
    }

    override fun createPresenter(): CrossBorderPaymentPresenter2 {
        // Dependencies come from Koin; the presenter gets its own ReferenceRules instance and an
        // exchange-rate repository built on the authenticating Retrofit, with the URL prefix for
        // ServiceType.EXCHANGE_RATE.
        return CrossBorderPaymentPresenter2(
            context = requireContext(),
            variant = get(),
            features = features,
            paymentCache = get<PresenterView>(),
            paymentRule = ReferenceRules(
                variant = get(),
                featureFlags = features,
            ),
            paymentService = get(),
            crossborderService = get<PresenterModel>(),
            exchangeRateService = ExchangeRateRepository(
                retrofitBuilder = get(AuthenticatingRetrofit.qualifier),
                urlPrefix = get<ExchangeRateSource>().urlFor(ServiceType.EXCHANGE_RATE),
            ),
        )
    }

    /**
     * EXTRA_RESULT_FORM_DATA equals the "payment_data" key that onViewCreated reads from this
     * fragment's arguments.
     */
    companion object {
        /** Key of the payment (a Transfer) in the result bundle of openPaymentDetail. */
        const val EXTRA_RESULT_FORM_STATUS = "EXTRA_PAYMENT"

        /** Key of the payment's form data (a Reservation) in the same bundle. */
        const val EXTRA_RESULT_FORM_DATA = "payment_data"
    }
}
