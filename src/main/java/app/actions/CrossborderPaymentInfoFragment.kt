/*
 * Runs the payment-information step of a cross-border payment form. It builds its view binding by
 * hand and sends field and selector events to CrossBorderPaymentPresenter2. As
 * CrossBorderPaymentView, it lets the presenter push amounts, labels, fees, errors and pickers
 * back into the layout. A feature flag, read once at construction, chooses between two fee
 * containers and between two ways of picking the received currency, and most display methods
 * branch on it. List screens return their results to the presenter through activity-result
 * launchers, and the finished payment goes to the parent as a fragment result. The payment data
 * survives recreation through the saved-state bundle, while the binding is dropped in
 * onDestroyView and delayed callbacks check for that.
 */
package app.actions

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.binding.FeeContainerV2Binding
import payment.crossborder.views.PaymentFormBinding
import app.common.features.ExchangeRateSource
import app.common.features.FeatureFlags
import app.common.features.ServiceType
import app.crossborder.CrossBorderPaymentPresenter2
import app.crossborder.view.CrossBorderPaymentView
import app.crossborder.list.CrossborderListType
import api2.ExchangeRateRepository
import app.fees.binding.FeeContainerBinding
import app.fragment.HeaderOverlapFragment
import app.loan.invoice.PaymentDetails
import app.loan.invoice.PaymentFees
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.payment5.PaymentVariant
import app.payment5.ReferenceRules
import app.payment.cache.PresenterModel
import app.payment.cache.PresenterView
import utils.currencyName as currencySymbol
import app.payment.fees.openExternalUrl
import app.payment.fees.openFeeInfoUrl
import utils.paymentCodeText as paymentCodeLabel
import app.payment.fees.paymentRuleLength
import app.ui.insets.AccessibilityUtils
import app.ui6.AmountTextWatcher
import app.ui6.DatePickerController
import app.ui6.DebouncedClickListener
import app.ui6.ResourceStringProvider
import app.ui6.SimpleTextWatcher
import app.ui6.setOnSingleClickListener
import app.ui.util.errorMessage
import app.ui.util.trackScreenView
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.SnackbarBuilder
import com.cydalia.ncc.R as NccR
import data.repo.TransactionRepository
import java.math.BigDecimal
import java.time.LocalDate
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.networking.rest.AuthenticatingRetrofit
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.payment.crossborder.R as CrossborderR
import nb.features.payment.crossborder.view.CrossborderListActivity
import org.koin.android.ext.android.get
import retrofit2.Retrofit

/**
 * Serves as the presenter's view and also as the analytics screen description; the category string
 * is the same path that onResume passes to trackScreenView.
 */
class CrossborderPaymentInfoFragment : HeaderOverlapFragment<CrossBorderPaymentView, CrossBorderPaymentPresenter2>(), CrossBorderPaymentView, ScreenInfo {
    override fun getCategory(): String = "/international-payment/payment-information"
    override fun getText2(): CharSequence? = null
    override fun getUrl(): String? = null
    override fun isTopLevel(): Boolean = true

    /**
     * Set in onViewCreated and handed to the presenter as well; formatCurrencyLabel reads it, so
     * currency labels cannot be formatted before the view is created.
     */
    private lateinit var stringProvider: ResourceStringProvider

    private var _binding: PaymentFormBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * IllegalStateException, so callbacks that may run later go through bindingOrNull or _binding
     * instead.
     */
    val binding: PaymentFormBinding get() = _binding ?: throw IllegalStateException()

    /** The binding while the view exists, else null; what delayed callbacks read. */
    val bindingOrNull: PaymentFormBinding? get() = _binding

    /**
     * Both watchers are lateinit. The setup methods create them, and showSentAmount and
     * showReceivedAmount first remove the current one, so calling a show method before its setup
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sentAmountTextWatcher: AmountTextWatcher
    private lateinit var receivedAmountTextWatcher: AmountTextWatcher

    /**
     * Records a due-date warning that arrived while the fragment was not resumed, so that onResume
     * can show it once.
     */
    private var dueDateChanged: Boolean = false

    /** The currency the payment is sent in; the form sets it when it moves to this page. */
    var sentCurrency: String? = null

    private val featureFlags: FeatureFlags = get()
    /**
     * Read once when the fragment is constructed, so a later change of the flag does not affect
     * this instance; every V2 branch below follows this value.
     */
    val crossborderV2Enabled = featureFlags.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)

    /**
     * The launchers are registered as property initializers because result launchers have to be
     * registered before the fragment is created. Each one only forwards the raw ActivityResult to
     * the presenter, through a null-checked call.
     */
    private val chargesListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        presenter?.onChargesUpdated(result)
    }

    private val speedListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        presenter?.onSpeedUpdated(result)
    }

    private val currencyListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        presenter?.onCurrencyUpdated(result)
    }

    /**
     * Public, unlike the other launchers, so code outside this class can launch through it; its
     * result reaches presenter.onPaymentResult.
     */
    val paymentResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        presenter?.onPaymentResult(result)
    }

    private val appVariant: AppVariant = get()
    /**
     * Used only to get the starting decimal length of the amount watchers through
     * paymentRuleLength; once the presenter shows an amount, that currency's decimal length
     * replaces it.
     */
    private val paymentVariant = ReferenceRules(appVariant, featureFlags)

    /**
     * The days the date picker must not offer; setNonBankingDays fills it and showDatePicker reads
     * it each time it opens a picker.
     */
    private val nonBankingDays = ArrayList<LocalDate>()

    /**
     * Builds the presenter with dependencies resolved by Koin. The exchange-rate repository gets
     * the authenticating Retrofit instance and the exchange-rate service URL, and a separate
     * ReferenceRules instance is created here instead of passing paymentVariant.
     */
    override fun createPresenter() = CrossBorderPaymentPresenter2(
        requireContext(),
        get<AppVariant>(),
        featureFlags,
        get<PresenterView>(),
        ReferenceRules(get<AppVariant>(), featureFlags),
        get<TransactionRepository>(),
        get<PresenterModel>(),
        ExchangeRateRepository(
            get<Retrofit>(AuthenticatingRetrofit.qualifier()),
            get<ExchangeRateSource>().getUrl(ServiceType.EXCHANGE_RATE)
        )
    )

    /**
     * Inflates the layout and binds it without a generated binding class, then attaches the click
     * handlers that need only the binding and returns its root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(CrossborderR.layout.payment_crossborder_form_payment_info_fragment, container, false)

        // Looks up every required child view; the first missing one is reported below
        var id = CrossborderR.id.back_button
        // Each lookup sets id first. When a lookup returns null, the labeled return leaves the
        // block with id still naming the missing view, and the throw after the block reports it;
        // only the complete path returns from the function.
        run bind@{
            val backButton = ViewBindings.findChildViewById<NccButton>(view, id) ?: return@bind
            id = CrossborderR.id.charge_mode_eea_info
            val chargeModeEeaInfo = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = CrossborderR.id.charge_mode_selector
            val chargeModeSelector = ViewBindings.findChildViewById<NccDoubleTextItem>(view, id) ?: return@bind
            id = CrossborderR.id.continue_button
            val continueButton = ViewBindings.findChildViewById<NccButton>(view, id) ?: return@bind
            id = CrossborderR.id.default_currency_info_text
            val defaultCurrencyInfoText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = CrossborderR.id.fee_container
            val feeContainerView = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            // Both fee containers must be present even though the flag shows only one of them;
            // each is bound as an included layout.
            val feeContainer = FeeContainerBinding.bind(feeContainerView)
            id = CrossborderR.id.fee_container_v2
            val feeContainerV2View = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            val feeContainerV2 = FeeContainerV2Binding.bind(feeContainerV2View)
            id = CrossborderR.id.message_editfield
            val messageEditfield = ViewBindings.findChildViewById<NccInputField>(view, id) ?: return@bind
            id = CrossborderR.id.ownmessage_editfield
            val ownmessageEditfield = ViewBindings.findChildViewById<NccInputField>(view, id) ?: return@bind
            id = CrossborderR.id.owntransfer_info_payment
            val owntransferInfoPayment = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = CrossborderR.id.owntransfer_switch_payment
            val owntransferSwitchPayment = ViewBindings.findChildViewById<NccSingleTextItem>(view, id) ?: return@bind
            id = CrossborderR.id.payment_code
            val paymentCode = ViewBindings.findChildViewById<NccDoubleTextItem>(view, id) ?: return@bind
            id = CrossborderR.id.payment_code_error_label
            val paymentCodeErrorLabel = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = CrossborderR.id.payment_code_info_text
            val paymentCodeInfoText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = CrossborderR.id.payment_due_date
            val paymentDueDate = ViewBindings.findChildViewById<NccDoubleTextItem>(view, id) ?: return@bind
            id = CrossborderR.id.payment_fees_container
            val paymentFeesContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = CrossborderR.id.payment_fees_container_v2
            val paymentFeesContainerV2 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = CrossborderR.id.payment_info_container
            // Looked up only to require that this view exists; the result is not kept.
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = CrossborderR.id.payment_info_scroll_view
            val paymentInfoScrollView = ViewBindings.findChildViewById<ScrollView>(view, id) ?: return@bind
            // The root must be an LceContainerLayout; otherwise this cast throws
            // ClassCastException instead of the missing-view error.
            val root = view as LceContainerLayout
            id = CrossborderR.id.progress_bar
            // Also looked up only to require that it exists; setLoading finds it again through the
            // root on every call.
            ViewBindings.findChildViewById<NccActivityIndicator>(view, id) ?: return@bind
            id = CrossborderR.id.received_amount_inputfield
            val receivedAmountInputfield = ViewBindings.findChildViewById<NccInputField>(view, id) ?: return@bind
            id = CrossborderR.id.received_currency
            val receivedCurrency = ViewBindings.findChildViewById<NccDoubleTextItem>(view, id) ?: return@bind
            id = CrossborderR.id.received_currency_container
            val receivedCurrencyContainer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = CrossborderR.id.sent_amount_editfield
            val sentAmountEditfield = ViewBindings.findChildViewById<NccInputField>(view, id) ?: return@bind
            id = CrossborderR.id.transfer_speed_selector
            val transferSpeedSelector = ViewBindings.findChildViewById<NccDoubleTextItem>(view, id) ?: return@bind

            _binding = PaymentFormBinding(
                root, backButton, chargeModeEeaInfo, chargeModeSelector,
                continueButton, defaultCurrencyInfoText, feeContainer, feeContainerV2, messageEditfield,
                ownmessageEditfield, owntransferInfoPayment, owntransferSwitchPayment, paymentCode,
                paymentCodeErrorLabel, paymentCodeInfoText, paymentDueDate, paymentFeesContainer,
                paymentFeesContainerV2, paymentInfoScrollView, root, receivedAmountInputfield,
                receivedCurrency, receivedCurrencyContainer, sentAmountEditfield, transferSpeedSelector
            )

            // Listeners call the presenter through null-checked calls, since it may be absent when
            // a click arrives.
            binding.paymentDueDate.setOnSingleClickListener {
                presenter?.openDatePicker()
            }

            binding.continueButton.setOnClickListener {
                // Passes whether the own-transfer switch is currently visible, not whether it is
                // checked; the checked state reaches the presenter through onOwnTransferToggled.
                presenter?.onContinue(binding.owntransferSwitchPayment.isVisible)
            }

            // Only the V2 form shows the back button; a tap goes to the activity's back
            // dispatcher, so registered back callbacks run as they would for the system back key.
            if (crossborderV2Enabled) {
                binding.backButton.run {
                    visibility = View.VISIBLE
                    setOnSingleClickListener {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                    }
                }
            }

            binding.owntransferSwitchPayment.setSwitchOnCheckedListener { _, isChecked ->
                presenter?.onOwnTransferToggled(isChecked)
            }

            return binding.root
        }
        // Reached only when a lookup failed; id then holds the missing view's id, and its resource
        // name goes into the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The string provider is stored and handed to the presenter before any other presenter call,
     * because setDueDateLabel reads its label through paymentPresenter.stringProvider a few steps
     * later.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val provider = ResourceStringProvider(requireContext().resources)
        stringProvider = provider
        // presenter!! throws if the base class has not created the presenter by this point; the
        // text watchers below make the same assumption.
        val paymentPresenter = presenter!!
        paymentPresenter.stringProvider = provider

        paymentPresenter.updatePriceListView()
        paymentPresenter.setupAmountFields()

        // A variant id of 1 names the message field as a reference; any other id gives it the
        // plain message label.
        setMessageLabel(paymentPresenter.variant.id == 1)

        setDueDateLabel(paymentPresenter.stringProvider.getString(R.string.G_DueDate))

        binding.messageEditfield.setHorizontallyScrolling(false)
        // Every edit forwards the whole text to the presenter, and that includes text written by
        // setMessageText, because this watcher is never removed.
        binding.messageEditfield.addTextWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                presenter!!.setMessage(editable.toString())
            }
        })

        binding.ownmessageEditfield.setHorizontallyScrolling(false)
        binding.ownmessageEditfield.addTextWatcher(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                presenter!!.setOwnMessage(editable.toString())
            }
        })

        binding.paymentCode.setOnSingleClickListener {
            presenter?.onPaymentCodeClicked()
        }

        binding.chargeModeSelector.setOnSingleClickListener {
            presenter?.onTransferChargesClick()
        }

        binding.transferSpeedSelector.setOnSingleClickListener {
            presenter?.onUrgencyClick()
        }

        // The link movement method lets clickable spans in the price-list and exchange-rate notes
        // react to taps; both views are found in whichever fee container the flag chose.
        findTextView(CrossborderR.id.fee_pricelist_info).run {
            movementMethod = LinkMovementMethod.getInstance()
        }

        findTextView(CrossborderR.id.fee_exchange_rate_info).run {
            movementMethod = LinkMovementMethod.getInstance()
        }

        // Saved state wins over the arguments. After recreation the payment comes from the bundle
        // that onSaveInstanceState wrote under PAYMENT_DATA; only on a first start does it come
        // from the arguments under payment_data. Either source may give null, which initForm
        // receives unchanged.
        var payment: Reservation? = null
        if (savedInstanceState != null) {
            payment = BundleCompat.getParcelable(savedInstanceState, "PAYMENT_DATA", Reservation::class.java)
        } else {
            val args = arguments
            if (args != null) {
                payment = BundleCompat.getParcelable(args, "payment_data", Reservation::class.java)
            }
        }

        // Without saved state, the default-currency suggestion starts off; the container switches
        // to its content state only after initForm has run.
        presenter!!.initForm(payment, savedInstanceState?.getBoolean("show_default_currency") ?: false)
        binding.lceContainer.setState(LceContainerLayout.ViewState.CONTENT)
    }

    /**
     * Writes the presenter's current payment and suggestion flag under the keys that onViewCreated
     * reads back; presenter!! assumes the presenter still exists here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        with(presenter!!) {
            outState.putParcelable("PAYMENT_DATA", paymentData)
            outState.putBoolean("show_default_currency", suggestedCurrencyEnabled)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Both remembered amounts are reset to zero (the second copies the first). _binding is cleared
     * before super, so from here on binding throws while bindingOrNull returns null.
     */
    override fun onDestroyView() {
        presenter?.run {
            lastReceivedAmount = BigDecimal.ZERO
            lastSentAmount = lastReceivedAmount
        }

        _binding = null
        super.onDestroyView()
    }

    /**
     * Asks the presenter to recheck the due date on every resume, then shows any warning that
     * showDueDateChangedWarning deferred. The flag is cleared first, so the warning appears only
     * once.
     */
    override fun onResume() {
        super.onResume()
        trackScreenView(this, "/international-payment/payment-information")
        presenter?.onDueDateChanged2()
        if (dueDateChanged) {
            dueDateChanged = false
            showDueDateChangedWarning(false)
        }
    }

    /**
     * Creates the received-amount watcher with the rule-based decimal length and configures the
     * field. The V2 form adds a separate currency row; the older form puts a currency button
     * inside the field.
     */
    fun setupReceivedAmountField(showFieldName: Boolean) {
        receivedAmountTextWatcher = object : AmountTextWatcher(appVariant.paymentRuleLength(paymentVariant)) {
            override fun onAmountChanged() {
                // Any edit of the amount hides the payment-code error before the presenter sees
                // the new text.
                binding.paymentCodeErrorLabel.visibility = View.GONE
                presenter!!.onReceiverAmountInput(binding.receivedAmountInputfield.textString)
            }
        }
        with(binding) {
            receivedCurrencyContainer.isVisible = crossborderV2Enabled
            if (crossborderV2Enabled) {
                receivedCurrency.apply {
                    setSecondaryText(getString(R.string.Payment_CrossBorder_SendAs_Currency))
                    setPrimaryText(getString(R.string.Payment_SelectCurrency_Label))
                    // Currency errors appear in this info text, in error color, because
                    // showTransferCurrencyError writes there in the V2 form.
                    setInfoTextItemColor(requireContext().getColor(NccR.color.ncc_error))
                    setOnSingleClickListener {
                        presenter?.onReceivedCurrencyClicked()
                    }
                }
            }
            receivedAmountInputfield.apply {
                setClearButtonEnabled(crossborderV2Enabled)
                setImeOptions(EditorInfo.IME_ACTION_DONE)
                // showExtendedAmountFields passes true here and showStandardAmountFields passes
                // false.
                if (showFieldName) {
                    setFieldName(getString(R.string.G_Amount))
                }
                if (!crossborderV2Enabled) {
                    setRightTextButtonText(getString(R.string.Payment_SelectCurrency_Label))
                    setRightTextButtonEnabled(true)
                    setRightTextButtonClickListener(DebouncedClickListener {
                        presenter?.onReceivedCurrencyClicked()
                    })
                }
                // Turns off the platform's saving of the input's own state, so a recreated field
                // does not restore old text and fire the watcher; amounts come back only through
                // the presenter.
                input.isSaveEnabled = false
                addTextWatcher(receivedAmountTextWatcher)
                // Returning false leaves the Done action unconsumed, so the default IME handling
                // still runs after the presenter has been told.
                setOnEditorActionListener { _, _, _ ->
                    presenter?.onAmountEditingDone()
                    false
                }
            }
        }
    }

    /**
     * Follows the same pattern as the received field but has no currency controls; it also makes
     * the field visible again, which undoes hideSendAmount.
     */
    fun setupSentAmountField() {
        sentAmountTextWatcher = object : AmountTextWatcher(appVariant.paymentRuleLength(paymentVariant)) {
            override fun onAmountChanged() {
                presenter!!.onSentAmountInput(binding.sentAmountEditfield.textString)
            }
        }
        with(binding.sentAmountEditfield) {
            visibility = View.VISIBLE
            setImeOptions(EditorInfo.IME_ACTION_DONE)
            input.isSaveEnabled = false
            addTextWatcher(sentAmountTextWatcher)
            setOnEditorActionListener { _, _, _ ->
                presenter?.onAmountEditingDone()
                false
            }
        }
    }

    /**
     * In V2 the note gets a "* " prefix that pairs with the asterisk setFeesVisible appends to the
     * fee label; for example, "Fees follow the price list" becomes "* Fees follow the price list".
     * The older form shows the text unchanged. The accessibility text uses toString, so it carries
     * no spans.
     */
    override fun setFeesInfoText(text: CharSequence) {
        val noteView = findTextView(CrossborderR.id.fee_pricelist_info)
        val quantifier = if (crossborderV2Enabled) FEE_TOTAL_HAS_MOST_EXPENSIVE_CHARGE_FEE else ""
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(quantifier)
        spannableBuilder.append(text)
        noteView.text = spannableBuilder
        AccessibilityUtils.setAccessibilityText(noteView, spannableBuilder.toString())
    }

    /**
     * Works like setFeesInfoText but uses the "** " prefix, which pairs with the double asterisk
     * on the V2 exchange-rate label.
     */
    override fun showExchangeRateInfoLink(text: CharSequence) {
        val noteView = findTextView(CrossborderR.id.fee_exchange_rate_info)
        val quantifier = if (crossborderV2Enabled) IMPROVE_RATE_STAR else ""
        val spannableBuilder = SpannableStringBuilder()
        spannableBuilder.append(quantifier)
        spannableBuilder.append(text)
        noteView.text = spannableBuilder
        AccessibilityUtils.setAccessibilityText(noteView, spannableBuilder.toString())
    }

    /**
     * Copies the given days into this fragment's own list, so later changes to the caller's list
     * do not alter the picker.
     */
    fun setNonBankingDays(nonBankingDays: ArrayList<LocalDate>) {
        this.nonBankingDays.clear()
        this.nonBankingDays.addAll(nonBankingDays)
    }

    /**
     * isSendAmount goes to the list screen as EXTRA_USE_INTERNAL_CURRENCIES, and the chosen
     * currency comes back through currencyListLauncher.
     */
    override fun openCurrencyList(isSendAmount: Boolean) {
        Analytics.trackInteraction("select-receiver-gets-currency", InteractionEvent.ComponentType.BUTTON, null)
        val i = Intent(requireActivity(), CrossborderListActivity::class.java)
        i.putExtra("EXTRA_LIST_TYPE", CrossborderListType.EXCHANGE_RATE_CURRENCIES)
        i.putExtra("EXTRA_ANALYTICS_SCREEN_ID", "/international-payment/select-currency")
        i.putExtra("EXTRA_USE_INTERNAL_CURRENCIES", isSendAmount)
        currencyListLauncher.launch(i)
    }

    /**
     * Opens the shared list activity in charges mode with the current choice preselected; the
     * result goes to presenter.onChargesUpdated.
     */
    override fun showTransferChargesPicker(selection: String?) {
        val i = Intent(requireActivity(), CrossborderListActivity::class.java)
        i.putExtra("EXTRA_LIST_TYPE", CrossborderListType.CHARGES)
        i.putExtra("EXTRA_PRESELECTED_OPTION", selection)
        chargesListLauncher.launch(i)
    }

    /**
     * selection is sent as EXTRA_HEADER_INFO and preselectedOption marks the current speed; the
     * result goes to presenter.onSpeedUpdated.
     */
    override fun showPaymentType(selection: Int, preselectedOption: String) {
        val i = Intent(requireActivity(), CrossborderListActivity::class.java)
        i.putExtra("EXTRA_LIST_TYPE", CrossborderListType.SPEED)
        i.putExtra("EXTRA_PRESELECTED_OPTION", preselectedOption)
        i.putExtra("EXTRA_HEADER_INFO", selection)
        speedListLauncher.launch(i)
    }

    /**
     * Both help links report a failed browser start through showBrowserError.
     */
    override fun openHelpUrl(url: String) {
        openFeeInfoUrl(requireContext(), url, ::showBrowserError)
    }

    override fun openExternalHelpUrl(url: String) {
        openExternalUrl(requireContext(), url, ::showBrowserError)
    }

    /**
     * Delivers the finished payment to the parent under REQUEST_PAYMENT_INFO; the payment_data key
     * is the same argument key that onViewCreated reads.
     */
    override fun submitPayment(payment: Transfer, paymentData: Reservation) {
        val result = bundleOf("EXTRA_PAYMENT" to payment, "payment_data" to paymentData)
        parentFragmentManager.setFragmentResult("REQUEST_PAYMENT_INFO", result)
    }

    fun onStepChanged(step: Int) { }

    /**
     * The watcher is removed before setText so the presenter's own value is not reported back as
     * input. The caret moves to the end (amount "12.50" puts it at 5), and a new watcher is
     * attached with the currency's decimal length in place of the rule-based one.
     */
    override fun showReceivedAmount(currencyDecimalLength: Int, amount: String) {
        with(binding.receivedAmountInputfield) {
            removeTextWatcher(receivedAmountTextWatcher)
            setText(amount)
            setSelection(amount.length)

            receivedAmountTextWatcher = object : AmountTextWatcher(currencyDecimalLength) {
                override fun onAmountChanged() {
                    binding.paymentCodeErrorLabel.visibility = View.GONE
                    presenter!!.onReceiverAmountInput(binding.receivedAmountInputfield.textString)
                }
            }
            addTextWatcher(receivedAmountTextWatcher)
        }
    }

    /**
     * Mirrors showReceivedAmount for the sent field, including the watcher swap around setText.
     */
    override fun showSentAmount(currencyDecimalLength: Int, amount: String) {
        with(binding.sentAmountEditfield) {
            removeTextWatcher(sentAmountTextWatcher)
            setText(amount)
            setSelection(amount.length)

            sentAmountTextWatcher = object : AmountTextWatcher(currencyDecimalLength) {
                override fun onAmountChanged() {
                    presenter!!.onSentAmountInput(binding.sentAmountEditfield.textString)
                }
            }
            addTextWatcher(sentAmountTextWatcher)
        }
    }

    override fun showFees(amount: String?) { }

    fun clearFees() { }

    /**
     * Writes to the fee list view of whichever fee container the flag chose; findTextView throws
     * if that container lacks the view.
     */
    fun setFeeList(feeText: String?) {
        findTextView(CrossborderR.id.fee_fee_list).text = feeText
    }

    fun setFeeListVisible(visible: Boolean) {
        findTextView(CrossborderR.id.fee_fee_list).run {
            isVisible = visible
        }
    }

    /**
     * In V2, the labels get "*" and "**" suffixes each time the fees are shown, pairing them with
     * the prefixed notes; the older form only shows or hides its container.
     */
    override fun setFeesVisible(visible: Boolean) {
        binding.run {
            if (crossborderV2Enabled) {
                paymentFeesContainerV2.isVisible = visible
                if (visible) {
                    feeContainerV2.feeInfoFeesLabel.text = "${getString(R.string.Payment_Fees_Fee_No_Asterisk_label)} *"
                    feeContainerV2.feeExchangeRateLabel.text = "${getString(R.string.Payment_Fees_Estimated_Exchange_Rate_No_Asterisk_Label)} **"
                }
            } else {
                paymentFeesContainer.isVisible = visible
            }
        }
    }

    fun setFeeTotalVisible(visible: Boolean) {
        binding.run {
            if (crossborderV2Enabled) {
                feeContainerV2.feeTotalAmountsGroup.run {
                    isVisible = visible
                }
            } else {
                feeContainer.feeTotalAmountsGroup.run {
                    isVisible = visible
                }
            }
        }
    }

    /**
     * Writes the total cost and the recipient-gets values into the active fee container.
     */
    override fun setFeeTotals(amount: String?, totalAmount: String?, receivedAmount: String?) {
        findTextView(CrossborderR.id.fee_total_amount_value).text = totalAmount
        findTextView(CrossborderR.id.fee_recipient_gets_value).text = receivedAmount
    }

    override fun setSenderTotal(total: String?) {
        findTextView(CrossborderR.id.fee_info_fees_value).text = total
    }

    override fun showExchangeRateInfo(info: String?) {
        findTextView(CrossborderR.id.fee_exchange_rate_info).text = info
    }

    /**
     * Hides the rate group of the active container only; the other container keeps its own state.
     */
    fun hideExchangeRate() {
        binding.run {
            if (crossborderV2Enabled) {
                feeContainerV2.feeExchangeRateGroup.isVisible = false
            } else {
                feeContainer.feeExchangeRateGroup.isVisible = false
            }
        }
    }

    fun setExchangeRate(rate: String) {
        binding.run {
            if (crossborderV2Enabled) {
                feeContainerV2.feeExchangeRateGroup.isVisible = true
            } else {
                feeContainer.feeExchangeRateGroup.isVisible = true
            }
        }
        // The rate text is set after its group is shown; setRateVisible shows the same group
        // without touching this text.
        findTextView(CrossborderR.id.fee_exchange_rate_value).text = rate
    }

    fun onFeesReset() { }

    override fun showFeeList(fees: PaymentDetails) { }

    fun onDataLoaded() { }

    fun onDueDateReset() { }

    fun onChargesReset() { }

    fun onSpeedReset() { }

    /**
     * The label comes from paymentCodeLabel for the current reference. The error label is hidden
     * only for a non-empty code, so null or empty data leaves an earlier error visible.
     */
    override fun showPaymentReference(data: String?) {
        binding.apply {
            val label = paymentCodeLabel(data, appVariant, ResourceStringProvider(resources), requireContext().packageName)
            paymentCode.setPrimaryText(label)
            if (!data.isNullOrEmpty()) {
                paymentCodeErrorLabel.isVisible = false
            }
        }
    }

    override fun setConvertedAmountLabel(amount: Int, text: String) { }

    /**
     * When the fragment is not resumed, the warning is only flagged, and onResume shows it later;
     * the changed argument does not affect what is shown.
     */
    override fun showDueDateChangedWarning(changed: Boolean) {
        if (isResumed) {
            SnackbarBuilder(view, 0)
                .apply { setText(R.string.Duedate_Automatically_Changed) }
                .show()
        } else {
            dueDateChanged = true
        }
    }

    fun onSubmitEnabled(isEnabled: Boolean) { }

    fun onLoadingDone() { }

    fun onRetry() { }

    override fun setSendAsEnabled(visible: Boolean) {
        binding.defaultCurrencyInfoText.isVisible = visible
    }

    /**
     * A null error becomes an empty string; the other setError calls in this class use the same
     * orEmpty pattern.
     */
    override fun showMessageError(error: String?) {
        with(binding.messageEditfield) {
            setError(error.orEmpty())
        }
    }

    fun showNotice(notice: String?) { }

    override fun showPaymentCodeError() {
        binding.paymentCodeErrorLabel.isVisible = true
    }

    /**
     * In V2, the error goes to the currency row's info text, which setupReceivedAmountField colors
     * as an error; the older form puts it on the amount field, which holds the currency button.
     */
    override fun showTransferCurrencyError(error: String?) {
        with(binding) {
            if (crossborderV2Enabled) {
                receivedCurrency.setInfoText(error)
            } else {
                receivedAmountInputfield.setError(error.orEmpty())
            }
        }
    }

    override fun showReceiveAmountError(error: String?) {
        binding.receivedAmountInputfield.setError(error.orEmpty())
    }

    override fun showExchangeRateWarning(error: String?) {
        SnackbarBuilder(view, 0)
            .apply {
                setErrorStyle()
                message = error
            }
            .show()
    }

    /**
     * Always disables the charge selector; the argument controls only whether the EEA info text
     * shows. showCurrencyError enables the selector again and hides that text.
     */
    override fun setSharedChargesVisible(loading: Boolean) {
        with(binding) {
            chargeModeSelector.isEnabled = false
            chargeModeEeaInfo.isVisible = loading
        }
    }

    override fun showCurrencyError() {
        with(binding) {
            chargeModeSelector.isEnabled = true
            chargeModeEeaInfo.isVisible = false
        }
    }

    /**
     * Posted on the container with a 200 ms delay. The runnable reads _binding, so it does nothing
     * if the view is destroyed in the meantime.
     */
    fun focusAmountField(sentAmount: Boolean) {
        binding.lceContainer.postDelayed({
            _binding?.let {
                if (sentAmount) it.sentAmountEditfield.requestFocus() else it.receivedAmountInputfield.requestFocus()
            }
        }, 200L)
    }

    override fun setMessageText(message: String?) {
        binding.messageEditfield.setText(message)
    }

    override fun showOwnMessageError() {
        binding.ownmessageEditfield.setError(R.string.error_Input_Invalid_Characters)
    }

    override fun setOwnMessageText(ownMessage: String?) {
        binding.ownmessageEditfield.setText(ownMessage)
    }

    /**
     * Posting runs the scroll after the current layout pass, so the position applies to content
     * that has already been measured.
     */
    fun scrollToPosition(position: Int) {
        binding.paymentInfoScrollView.apply {
            post { scrollTo(0, position) }
        }
    }

    override fun showOwnTransferOption(visible: Boolean) {
        binding.owntransferSwitchPayment.isVisible = visible
        binding.owntransferInfoPayment.isVisible = visible
    }

    override fun setOwnTransferToggle(checked: Boolean) {
        binding.owntransferSwitchPayment.setItemChecked(checked)
    }

    fun setDueDateLabel(label: String) {
        binding.paymentDueDate
            .setSecondaryText(label)
    }

    /**
     * With isTotalLabel true: the total label is final when the beneficiary pays, and the
     * recipient label is final when it is our expense; otherwise each is an estimate. With
     * isTotalLabel false, the total label is final only when both modes are true, and the
     * recipient label is always final.
     */
    fun setFeeLabels(isTotalLabel: Boolean, chargesModeBeneficiaryPays: Boolean, chargesModeOurExpense: Boolean) {
        val totalCostLabel = if (isTotalLabel)
            getString(if (chargesModeBeneficiaryPays) R.string.Payment_Fees_Total_Cost_Label else R.string.Payment_Fees_Total_Cost_Estimate_Label) else
            getString(if (chargesModeBeneficiaryPays && chargesModeOurExpense) R.string.Payment_Fees_Total_Cost_Label else R.string.Payment_Fees_Total_Cost_Estimate_Label)

        val recipientGetsLabel = if (isTotalLabel)
            getString(if (chargesModeOurExpense) R.string.Payment_Fees_Recipient_Gets_Amount_Label else R.string.Payment_Fees_Recipient_Gets_Amount_Estimate_Label) else
            getString(R.string.Payment_Fees_Recipient_Gets_Amount_Label)

        findTextView(CrossborderR.id.fee_total_amount_label).text = totalCostLabel
        findTextView(CrossborderR.id.fee_recipient_gets_label).text = recipientGetsLabel
    }

    override fun setUrgencyEnabled(data: Boolean) {
        binding.transferSpeedSelector.isEnabled = data
    }

    /**
     * isKnp true shows the sender-pays charges label; false shows the shared-charges label.
     */
    override fun setPayerInputEnabled(isKnp: Boolean) {
        with(binding) {
            chargeModeSelector.setPrimaryText(
                if (isKnp) getString(R.string.Payment_PaidBySenderTransferCharges_Label)
                else getString(R.string.Payments_Household_Charges_shared)
            )
        }
    }

    fun setMessageLabel(isSenderView: Boolean) {
        with(binding) {
            messageEditfield.apply {
                val messageLabel = if (isSenderView) getString(R.string.Payment_Message_Reference_Label) else getString(R.string.G_Message)
                setFieldName(messageLabel)
            }
        }
    }

    override fun setTransferSpeedUrgent(urgent: Boolean) {
        with(binding) {
            transferSpeedSelector.apply {
                setPrimaryText(
                    if (urgent) getString(R.string.Payment_UrgentTransfer_Label)
                    else getString(R.string.Payment_PaymentUrgency_Ordinary_Label)
                )
            }
        }
    }

    override fun showSendAmountError(error: String?) {
        with(binding) {
            sentAmountEditfield.setError(error.orEmpty())
        }
    }

    fun clearSentAmountError() {
        with(binding) {
            sentAmountEditfield.clearError()
        }
    }

    fun clearReceivedAmountError() {
        with(binding) {
            receivedAmountInputfield.clearError()
        }
    }

    fun clearOwnMessageError() {
        with(binding) {
            ownmessageEditfield.clearError()
        }
    }

    override fun clearReferenceMessageError() {
        with(binding) {
            messageEditfield.clearError()
        }
    }

    /**
     * In V2, formatCurrencyLabel turns "USD" into "USD (symbol)", and an empty result falls back
     * to the select-currency label. The older form shows the raw code, or the same fallback, on
     * the field's button.
     */
    override fun setReceiverCurrencyLabel(currency: String?) {
        with(binding) {
            if (crossborderV2Enabled) {
                receivedCurrency.run {
                    val currencyText = formatCurrencyLabel(currency.orEmpty()).takeIf { it.isNotEmpty() } ?: getString(R.string.Payment_SelectCurrency_Label)
                    setPrimaryText(currencyText)
                }
            } else {
                with(receivedAmountInputfield) {
                    val currencyText = currency.orEmpty().ifEmpty { getString(R.string.Payment_SelectCurrency_Label) }
                    setRightTextButtonText(currencyText)
                }
            }
        }
    }

    /**
     * Returns without effect when no view exists, unlike most setters here, which throw through
     * binding.
     */
    override fun setSendCurrencyLabel(currency: String?) {
        with(_binding ?: return) {
            with(sentAmountEditfield) {
                setRightTextButtonText(currency)
                setRightTextButtonEnabled(true)
            }
        }
    }

    fun showSentAmountField() {
        with(binding) {
            sentAmountEditfield.isVisible = true
        }
    }

    override fun hideSendAmount() {
        with(binding) {
            sentAmountEditfield.isVisible = false
        }
    }

    override fun showFeeSummary() {
        with(binding) {
            paymentCode.isVisible = true
            paymentCodeInfoText.isVisible = true
        }
    }

    override fun showDueDate(dateString: String) {
        with(binding) {
            paymentDueDate.setPrimaryText(dateString)
        }
    }

    override fun hideOwnMessage() {
        with(binding) {
            ownmessageEditfield.isVisible = false
        }
    }

    /**
     * Appends the symbol in parentheses when currencySymbol finds one, so "EUR" with "€" gives
     * "EUR (€)"; otherwise it returns the bare code. It reads stringProvider, so it works only
     * after onViewCreated.
     */
    fun formatCurrencyLabel(currency: String): String {
        return currencySymbol(currency, stringProvider, requireContext().packageName)
            ?.let { "$currency ($it)" }
            ?: currency
    }

    /**
     * No picker opens without an activity or once state has been saved. A null selection is
     * ignored, and non-banking days are blocked only when the list has entries.
     */
    override fun showDatePicker(initialDate: LocalDate, minDate: LocalDate, maxDate: LocalDate) {
        activity?.let {
            if (!isStateSaved) {
                DatePickerController(0, it, initialDate) { _, date ->
                    date?.let { selected -> presenter?.onDueDateSelected(selected) }
                }
                    .apply {
                        setMinDate(minDate)
                        setMaxDate(maxDate)
                        if (nonBankingDays.isNotEmpty()) {
                            setNonSelectableDates(nonBankingDays)
                        }
                    }
                    .show()
            }
        }
    }

    /** The progress indicator of the layout; it may be called after the view is gone. */
    override fun setLoading(loading: Boolean) {
        _binding?.root?.findViewById<NccActivityIndicator>(CrossborderR.id.progress_bar)?.isVisible = loading
    }

    /** Typing into a field clears its earlier error. */
    override fun setSenderAmountEditing() = clearSentAmountError()

    override fun setReceiverAmountEditing() = clearReceivedAmountError()

    /**
     * Only the valid case clears the error; marking the amount invalid leaves the field unchanged
     * here.
     */
    override fun setSendAmountInvalid(invalid: Boolean) {
        if (!invalid) clearSentAmountError()
    }

    override fun clearAmountHints() {
        clearSentAmountError()
        clearReceivedAmountError()
    }

    override fun hideReceiveAmount() {
        binding.receivedAmountInputfield.isVisible = false
    }

    /** Both amount fields: the sent amount and the received amount beside it. */
    override fun showStandardAmountFields() {
        setupSentAmountField()
        setupReceivedAmountField(false)
    }

    /** Only the received amount field, named as the amount, without the sent amount. */
    override fun showExtendedAmountFields() {
        setupReceivedAmountField(true)
        hideSendAmount()
    }

    /** This layout has no field rows beyond the amount fields set up above. */
    override fun setExtendedFieldVisibility(visible: Boolean) { }

    /** This layout has no separate send-as row. */
    override fun hideSendAsRow() { }

    /**
     * Only the V2 currency row has a secondary label, so the older form ignores this call.
     */
    override fun setSendAsLabel(labelRes: Int) {
        if (crossborderV2Enabled) {
            binding.receivedCurrency.setSecondaryText(getString(labelRes))
        }
    }

    override fun setDueDateEditable(editable: Boolean) {
        binding.paymentDueDate.isEnabled = editable
    }

    /** An own transfer keeps the due date fixed. */
    override fun setDueDateToggle(ownTransfer: Boolean) = setDueDateEditable(!ownTransfer)

    override fun clearMessageError() = clearOwnMessageError()

    /** The purpose text of the payment code; this layout has no field for it (only the static code info). */
    override fun setOwnMessageHint(hint: String?) { }

    override fun showPaymentCodeInfoError() = showPaymentCodeError()

    override fun hideFeeDisplay() {
        with(binding) {
            paymentCode.isVisible = false
            paymentCodeInfoText.isVisible = false
        }
    }

    /**
     * The visible case repeats the group toggle from setExchangeRate without setting the text; the
     * hidden case reuses hideExchangeRate.
     */
    override fun setRateVisible(visible: Boolean) {
        if (visible) {
            binding.run {
                if (crossborderV2Enabled) {
                    feeContainerV2.feeExchangeRateGroup.isVisible = true
                } else {
                    feeContainer.feeExchangeRateGroup.isVisible = true
                }
            }
        } else {
            hideExchangeRate()
        }
    }

    /** The text of the fees left out of the total goes to the fee list, which shows only with one. */
    override fun showFeesDetails(details: String?) {
        setFeeList(details)
        setFeeListVisible(details != null)
    }

    override fun showFeeDetails() = setFeeListVisible(true)

    /**
     * Maps its arguments to setFeeLabels by position: showErrors to isTotalLabel, homeCurrency to
     * chargesModeBeneficiaryPays and sameCurrency to chargesModeOurExpense.
     */
    override fun updateFormState(showErrors: Boolean, homeCurrency: Boolean, sameCurrency: Boolean) =
        setFeeLabels(showErrors, homeCurrency, sameCurrency)

    override fun setSubmitEnabled(enabled: Boolean) {
        binding.continueButton.isEnabled = enabled
    }

    /** This step has no IBAN field; the account step shows its validity. */
    override fun setIbanValid(valid: Boolean) { }

    /** This step shows no euro-area marker. */
    override fun setUserEuro(euro: Boolean) { }

    /** Same 200 ms delay as focusAmountField; nothing happens once the view is gone. */
    override fun focusField(fieldId: Int) {
        binding.lceContainer.postDelayed({
            _binding?.root?.findViewById<View>(fieldId)?.requestFocus()
        }, 200L)
    }

    /** This form has no sent-currency selector; the sent amount keeps the account's currency. */
    override fun openSentCurrencyList(internalCurrencies: Boolean) { }

    /** Opens the payment code list through the launcher that hands the code to the presenter. */
    override fun openPaymentCodeList() {
        ScreenActionCallback(0, this).invoke()
    }

    /**
     * The exception is not shown; the user sees the generic default error in error style.
     */
    private fun showBrowserError(exception: Exception) {
        SnackbarBuilder(view, 0)
            .apply {
                setErrorStyle()
                message = errorMessage(R.string.error_default, requireContext(), null)
            }
            .show()
    }

    /**
     * Searches only inside the container the flag chose, so the same id works for both layouts.
     * The !! throws NullPointerException when the id is missing there, and reading binding throws
     * after onDestroyView.
     */
    fun findTextView(id: Int): TextView {
        return if (crossborderV2Enabled) {
            binding.feeContainerV2.root.findViewById<TextView>(id)!!
        } else {
            binding.feeContainer.root.findViewById<TextView>(id)!!
        }
    }

    /**
     * The prefixes for the fee and exchange-rate notes in V2; they match the "*" and "**" label
     * suffixes that setFeesVisible adds.
     */
    companion object {
        private const val FEE_TOTAL_HAS_MOST_EXPENSIVE_CHARGE_FEE = "* "
        private const val IMPROVE_RATE_STAR = "** "
    }
}
