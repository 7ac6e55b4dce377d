/*
 * Shows and edits the automatic-payment settings of one e-invoice subscription: the paying
 * account, an optional maximum amount and how long the payment stays valid. The fragment is the
 * passive view of a SubscriptionEditPresenter2. onViewCreated gives the presenter the subscription
 * from the arguments, plus any values saved across recreation, and asks it to load the account.
 * The overridden view methods then fill the screen. Row clicks and the confirm button go out
 * through dispatcher objects, and four result launchers route answers from other screens back in.
 * The fields maxAmount and expireDate mirror the current choices, using -1 and LocalDate.MIN as
 * markers, and are what onSaveInstanceState stores.
 */
package app.einvoice4

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.einvoice.subscription.SubscriptionEditPresenter2
import app.bundle.ActionDispatcher
import app.lambdas.ActionFunction
import app.ui.callbacks.AccountSelector
import app.ui.callbacks.ScreenActionDispatcher
import app.ui.listeners2.ResultDispatcher
import dordabex.ResultHandler
import app.factories.NumberFormats
import app.fragment.HeaderOverlapFragment
import app.identity.AutoPaymentInfo
import app.identity.Subscription
import app.payments.accounts.Product
import app.presenter.Presenter
import app.products.ProductDisplay
import app.ui.einvoice.AmountInputView
import app.ui.util.EventUtils
import app.ui6.ViewClickBinder
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.SnackbarBuilder
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.Period
import nb.common.config.AppVariant
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.authentication.signing.SigningActivity
import nb.features.einvoicemanagement.R as EinvoiceR
import nb.features.products_common.payment.view.BalanceAccountPicker
import org.koin.android.ext.android.get

/**
 * Implements the AutoPaymentEditView contract used by its presenter and ScreenInfo for analytics:
 * getCategory reports analyticsScreen, while getUrl and getText2 give null.
 */
class AutopaymentUpdateFragment :
    HeaderOverlapFragment<AutoPaymentEditView, SubscriptionEditPresenter2>(),
    AutoPaymentEditView,
    ScreenInfo {
    /**
     * Launchers are created as property initializers because registerForActivityResult must be
     * called before the fragment is started. The account picker result goes to ResultDispatcher
     * with code 3 and this fragment.
     */
    val pickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            ResultDispatcher(3, this).onActivityResult(result)
        }
    /**
     * Results of the SigningActivity opened by startSigning come back here and go to ResultHandler
     * together with this fragment.
     */
    val signingLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            ResultHandler(1, this).onActivityResult(it)
        }
    /**
     * Forwards the raw ActivityResult to the presenter's onTermsResult. The cast relies on the
     * presenter built by createPresenter.
     */
    val contactLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val presenter = this.presenter as SubscriptionEditPresenter2
            presenter.onTermsResult(result)
        }
    /**
     * The validity list (UiActionInvoker kind 8) returned: item 0 is "until further notice", item 1
     * "until due date". A choice other than the shown one toggles the validity in the presenter.
     */
    val validityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // Ignores cancelled results, results without data and any list whose list_type extra
            // is not the expected value.
            if (result.resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("list_type", 0) == 1257) {
                val untilDueDate = data.getIntExtra("selected_index", -1) == 1
                // A visible validity date row is taken to mean that the due-date choice is the one
                // currently shown.
                val shownUntilDueDate = viewBinding?.validityDateContainer?.visibility == View.VISIBLE
                // A missing selected_index reads as -1 and is ignored. Example: the date row is
                // visible and index 0 comes back, so untilDueDate is false, differs from true, and
                // the presenter toggles. Index 1 would change nothing.
                if (data.getIntExtra("selected_index", -1) >= 0 && untilDueDate != shownUntilDueDate) {
                    (presenter as SubscriptionEditPresenter2).validitySelectionClick()
                }
            }
        }
    /**
     * Resolved from Koin when the fragment is constructed. It supplies the market id for the
     * analytics amount buckets and the upper limit in the range message.
     */
    val configVariant: AppVariant = get()
    override fun getUrl(): String? = null

    /**
     * Default analytics category. onCreateView replaces it with the einvoice_autopayment_analytics
     * argument when that is present.
     */
    var analyticsScreen: String = "/einvoice-management/automatic-payments-update"

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    var viewBinding: AmountInputView? = null
    /**
     * Throws IllegalStateException when read before onCreateView has bound the views or after
     * onDestroyView, for example from a late callback.
     */
    val binding: AmountInputView
        get() = viewBinding ?: throw IllegalStateException()
    /**
     * Mirror of the current limit. After bindSubscription, BigDecimal(-1) marks the
     * regardless-of-amount choice. It is null before the first bind.
     */
    var maxAmount: BigDecimal? = null
    /**
     * Current validity end. Null means until further notice, and LocalDate.MIN is handled as a
     * due-date choice with no date to display.
     */
    var expireDate: LocalDate? = null
    /**
     * Last product passed to showAccountSelection. Only its title goes into the saved instance
     * state.
     */
    var selectedProduct: Product? = null

    override fun getCategory(): String = analyticsScreen

    /**
     * Builds the presenter from three Koin-resolved dependencies. The rest of the fragment casts
     * presenter back to this type.
     */
    override fun createPresenter(): SubscriptionEditPresenter2 {
        return SubscriptionEditPresenter2(
                get(),
                get(),
                get())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before anything reads getCategory, so the argument takes precedence over the
        // default screen name.
        arguments?.getString("einvoice_autopayment_analytics")?.let { analyticsScreen = it }
        val view = inflater.inflate(EinvoiceR.layout.einvoice_autopayment_update_fragment, container, false)
        // Binds each required child view; the id of the first missing one is reported.
        var missingId = EinvoiceR.id.amount_selection
        // run is inline, so the return of binding.root below leaves onCreateView itself. Each
        // return@bind leaves only this block, and execution then reaches the exception with
        // missingId still holding the id that failed.
        run bind@{
            val amountSelection = ViewBindings.findChildViewById<NccDoubleTextItem>(view, missingId) ?: return@bind
            missingId = EinvoiceR.id.confirm_button
            val confirmButton = ViewBindings.findChildViewById<NccButton>(view, missingId) ?: return@bind
            missingId = EinvoiceR.id.einvoice_autopayment_container
            val autopaymentContainer = ViewBindings.findChildViewById<LceContainerLayout>(view, missingId) ?: return@bind
            missingId = EinvoiceR.id.einvoice_invoice_type
            val invoiceType = ViewBindings.findChildViewById<NccDoubleTextItem>(view, missingId) ?: return@bind
            missingId = EinvoiceR.id.einvoice_invoice_type_container
            val invoiceTypeContainer = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@bind
            missingId = EinvoiceR.id.einvoice_invoicer_name
            val invoicerName = ViewBindings.findChildViewById<NccDoubleTextItem>(view, missingId) ?: return@bind
            missingId = EinvoiceR.id.einvoice_invoicer_name_container
            val invoicerNameContainer = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@bind
            missingId = EinvoiceR.id.from_account_picker
            val fromAccountPicker = ViewBindings.findChildViewById<BalanceAccountPicker>(view, missingId) ?: return@bind
            missingId = EinvoiceR.id.max_amount
            val maxAmountField = ViewBindings.findChildViewById<NccInputField>(view, missingId) ?: return@bind
            missingId = EinvoiceR.id.max_amount_container
            val maxAmountContainer = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@bind
            missingId = EinvoiceR.id.terms_accept
            val termsAccept = ViewBindings.findChildViewById<NccSingleTextItem>(view, missingId) ?: return@bind
            missingId = EinvoiceR.id.terms_container
            val termsContainer = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            missingId = EinvoiceR.id.terms_link
            val termsLink = ViewBindings.findChildViewById<NccSingleTextItem>(view, missingId) ?: return@bind
            missingId = EinvoiceR.id.validity_date
            val validityDate = ViewBindings.findChildViewById<NccDoubleTextItem>(view, missingId) ?: return@bind
            missingId = EinvoiceR.id.validity_date_container
            val validityDateContainer = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@bind
            missingId = EinvoiceR.id.validity_selection
            val validitySelection = ViewBindings.findChildViewById<NccDoubleTextItem>(view, missingId) ?: return@bind
            // The layout root must be a NestedScrollView; otherwise this cast throws
            // ClassCastException.
            viewBinding = AmountInputView(view as NestedScrollView, amountSelection, confirmButton,
                    autopaymentContainer, invoiceType, invoiceTypeContainer, invoicerName, invoicerNameContainer,
                    fromAccountPicker, maxAmountField, maxAmountContainer, termsAccept, termsContainer, termsLink,
                    validityDate, validityDateContainer, validitySelection)
            return binding.root
        }
        // Reached only when a lookup failed. The resource name makes the message identify the
        // missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * A true flag sets the allowed-range message as the amount field's error. The range runs from
     * EinvoiceUtils.ONE up to the variant's maximum, both rounded down. A false flag clears the
     * error.
     */
    override fun setLoadingState(loading: Boolean) {
        val input = binding.maxAmount
        if (loading) {
            input.setError(requireContext().getString(R.string.error_Einvoice_Automated_Payment_Amount,
                    NumberFormats.formatRoundedDown(EinvoiceUtils.ONE),
                    NumberFormats.formatRoundedDown(EinvoiceUtils.getMaxAmount(configVariant))))
        } else {
            input.clearError()
        }
    }

    /**
     * Sets the length limit, then the text, then puts the cursor after the text. For example,
     * "250" leaves the cursor at index 3.
     */
    override fun setFieldValue(maxLength: Int, value: String) {
        val maxLimit = binding.maxAmount
        maxLimit.setMaxInputLength(maxLength)
        maxLimit.setText(value)
        maxLimit.setSelection(value.length)
    }

    override fun setSaveEnabled(save: Boolean) {
        binding.confirmButton.isEnabled = save
    }

    override fun showDatePicker() {
        binding.amountSelection.visibility = View.GONE
    }

    /**
     * The error and loading states replace the container's content. showSubscriptionInfo and
     * showSubscriptionHeader switch it back to the content state.
     */
    override fun showError() {
        binding.einvoiceAutopaymentContainer.setState(LceContainerLayout.ViewState.ERROR)
    }

    override fun showLoading() {
        binding.einvoiceAutopaymentContainer.setState(LceContainerLayout.ViewState.LOADING)
    }

    /**
     * Opens signing for the given order id. The outcome comes back through signingLauncher.
     */
    override fun startSigning(orderId: String) {
        val intent = SigningActivity.SigningIntents.createIntent(requireContext(), orderId)
        signingLauncher.launch(intent)
    }

    /**
     * Shows the terms block and makes the terms link start AccountSelector with code 11. Changes
     * to the acceptance switch go to ToggleListener.
     */
    override fun showCancelDialog() {
        val b = binding
        b.termsContainer.visibility = View.VISIBLE
        val termsLink = b.termsLink
        ViewClickBinder.setOnClick(termsLink) {
            AccountSelector(11, this)()
        }
        val onCheckedListener = ToggleListener(this)
        b.termsAccept.setSwitchOnCheckedListener(onCheckedListener)
    }

    /**
     * Sets the content state and the labels from subInfo. A non-null amountLimit picks the
     * max-amount text and shows the amount field. A null one picks the regardless-of-amount text,
     * hides the field and empties it.
     */
    override fun showSubscriptionInfo(sub: Subscription, subInfo: AutoPaymentInfo?) {
        binding.einvoiceAutopaymentContainer.setState(LceContainerLayout.ViewState.CONTENT)
        appBarViewModel.setTitle(R.string.Einvoices_OrderedEinvoices_Edit_Autopayment, 0)
        val amountLimit = subInfo?.amountLimit
        binding.run {
            if (amountLimit != null) {
                amountSelection.primaryText = getString(R.string.Einvoice_Automated_Payments_Max_Amount)
                maxAmountContainer.visibility = View.VISIBLE
            } else {
                amountSelection.primaryText = getString(R.string.Einvoice_Automated_Payments_RegardlessOfAmount)
                maxAmountContainer.visibility = View.GONE
                maxAmount.setText("")
            }
        }
        // A non-null expireDate shows the date row and sets expireDate to LocalDate.MIN;
        // bindSubscription below then overwrites it with the real date under the same condition.
        // Without a date, the row is hidden and reset to the select-date prompt.
        binding.run {
            if (subInfo?.expireDate != null) {
                validitySelection.primaryText = getString(R.string.Einvoice_Automated_Payments_Until_DueDate)
                validityDateContainer.visibility = View.VISIBLE
                expireDate = LocalDate.MIN
            } else {
                validitySelection.primaryText = getString(R.string.Einvoice_Automated_Payments_Until_FurtherNotice)
                validityDateContainer.visibility = View.GONE
                validityDate.primaryText = getString(R.string.G_SelectDate)
                expireDate = null
            }
        }
        bindSubscription(sub, subInfo)
    }

    override fun getText2(): CharSequence? = null

    /**
     * Logs the failure, leaves the screen and shows a general error snackbar. popBackStack is
     * skipped once state is saved, because the fragment manager throws for that transaction after
     * onSaveInstanceState.
     */
    fun showStartError() {
        Analytics.logException(null, "einvoicemanagement_error", "failed to start autopayment view", "internal")
        if (!isStateSaved) {
            parentFragmentManager.popBackStack()
        }
        val snackbarBuilder = SnackbarBuilder(view, 0)
        snackbarBuilder.setErrorStyle()
        snackbarBuilder.setText(R.string.error_general)
        snackbarBuilder.show()
    }

    /**
     * Used when only the subscription is known. bindSubscription gets null info, so maxAmount
     * becomes -1 and no validity date is bound.
     */
    override fun showSubscriptionHeader(sub: Subscription) {
        binding.einvoiceAutopaymentContainer.setState(LceContainerLayout.ViewState.CONTENT)
        appBarViewModel.setTitle(R.string.Einvoice_Automated_Payments_Title, 0)
        bindSubscription(sub, null)
    }

    /**
     * Logs success, queues a confirmation snackbar and publishes the subscription under the
     * autopayment_edit fragment result key, then goes back. The edit flag picks both the analytics
     * key and the message.
     */
    override fun showSubscriptionDetails(sub: Subscription, edit: Boolean) {
        val key = if (edit) "successfully-edited" else "successfully-enabled"
        Analytics.trackInteraction(key, InteractionEvent.ComponentType.OTHER, null)
        val msg = if (edit) getString(R.string.Einvoice_automatic_payment_edit_confirmation)
        else getString(R.string.Einvoice_Automatic_Payment_Enabled_Confirmation)
        // The snackbar is queued for the next resume only while an activity is attached. The
        // fragment result and the navigation happen either way.
        if (activity != null) {
            EventUtils.runOnResume(this) { showSnackbarMessage(msg) }
        }
        val result = Bundle()
        result.putParcelable("einvoice_subscription", sub)
        parentFragmentManager.setFragmentResult("autopayment_edit", result)
        EventUtils.navigateBack(this)
    }

    private fun showSnackbarMessage(message: String) {
        SnackbarBuilder(view, 0).apply {
            setMessage(message)
            show()
        }
    }

    /**
     * ProductDisplay detail lines fill the value descriptions. The first line, if any, goes to the
     * first description, and the second only when there are exactly two lines. Example: three
     * lines set the first description and clear the second.
     */
    override fun showAccountSelection(product: Product) {
        selectedProduct = product
        val detailLines = ProductDisplay.getDetailLines(requireContext(), configVariant, product, true)
        val fromAccount = binding.fromAccountPicker
        fromAccount.setSecondaryLabel(product.getSummary(requireActivity()).orEmpty())
        fromAccount.setTertiaryLabel(product.rawNumber)
        if (!detailLines.isEmpty()) {
            fromAccount.setValueDescription(detailLines[0].toString())
        } else {
            fromAccount.setValueDescription("")
        }
        if (detailLines.size != 2) {
            fromAccount.setSecondaryValueDescription("")
        } else {
            fromAccount.setSecondaryValueDescription(detailLines[1].toString())
        }
    }

    /**
     * Sends one confirm analytics event that describes the saved choice: validity type, time left
     * until expiry, amount type and an amount bucket.
     */
    override fun showAutoPaymentInfo(autoPaymentInfo: AutoPaymentInfo, edit: Boolean) {
        val appVariant = configVariant
        val customData = CustomData()
        customData.putKeyString(AnalyticsKey.WA_MISC_1, if (autoPaymentInfo.expireDate != null) "until-due-date" else "until-further-notice")
        val day = LocalDate.now()
        var period: Period? = null
        val expireDate = autoPaymentInfo.expireDate
        if (expireDate != null) {
            // Period.between counts from today to the expiry date in years, months and days.
            period = Period.between(day, expireDate)
        }
        // Buckets by time left: 3 months 10 days gives years 0 and "1-6", and exactly 6 months
        // also gives "1-6". 6 months 5 days gives "6-12", exactly 1 year "6-12", and 1 year 2 days
        // "12-24". Exactly 2 years gives "12-24", while 2 years 1 day or 3 years give "24-". With
        // no expiry date, WA_MISC_2 is not set.
        if (period != null) when (period.years) {
            0 -> if (period.months >= 0 && period.months < 6) {
                customData.putKeyString(AnalyticsKey.WA_MISC_2, "1-6")
            } else if (period.months == 6 && period.days == 0) {
                customData.putKeyString(AnalyticsKey.WA_MISC_2, "1-6")
            } else if (6 <= period.months && period.months < 12) {
                customData.putKeyString(AnalyticsKey.WA_MISC_2, "6-12")
            } else if (period.months == 12 && period.days == 0) {
                customData.putKeyString(AnalyticsKey.WA_MISC_2, "6-12")
            } else {
                customData.putKeyString(AnalyticsKey.WA_MISC_2, "6-12")
            }
            1 -> if (period.getYears() == 1 && period.getMonths() == 0 && period.getDays() == 0) {
                customData.putKeyString(AnalyticsKey.WA_MISC_2, "6-12")
            } else {
                customData.putKeyString(AnalyticsKey.WA_MISC_2, "12-24")
            }
            2 -> if (period.getYears() == 2 && period.getMonths() == 0 && period.getDays() == 0) {
                customData.putKeyString(AnalyticsKey.WA_MISC_2, "12-24")
            } else {
                customData.putKeyString(AnalyticsKey.WA_MISC_2, "24-")
            }
            else -> customData.putKeyString(AnalyticsKey.WA_MISC_2, "24-")
        }
        customData.putKeyString(AnalyticsKey.WA_MISC_3, if (autoPaymentInfo.amountLimit != null) "max-amount" else "irrespective-of-amount")
        val amountLimit = autoPaymentInfo.amountLimit
        // Buckets depend on marketId and use toInt, which drops the fraction, so 500.99 counts as
        // 500. With market 3, 500 gives "0-500" and 501 gives "500-1000". With market 1, 50 gives
        // "0-50" and 1500 gives "1000-". Other market ids, or a null limit, add no WA_MISC_4.
        if (amountLimit != null) when (appVariant.marketId) {
            3 -> if (amountLimit.toInt() >= 0 && amountLimit.toInt() < 501) customData.putKeyString(AnalyticsKey.WA_MISC_4, "0-500") else if (501 <= amountLimit.toInt() && amountLimit.toInt() < 1001) customData.putKeyString(AnalyticsKey.WA_MISC_4, "500-1000") else if (1001 <= amountLimit.toInt() && amountLimit.toInt() < 2001) customData.putKeyString(AnalyticsKey.WA_MISC_4, "1000-2000") else if (2001 <= amountLimit.toInt() && amountLimit.toInt() < 5001) customData.putKeyString(AnalyticsKey.WA_MISC_4, "2000-5000") else if (5001 <= amountLimit.toInt() && amountLimit.toInt() < 10001) customData.putKeyString(AnalyticsKey.WA_MISC_4, "5000-10000") else customData.putKeyString(AnalyticsKey.WA_MISC_4, "10000-")
            1 -> if (amountLimit.toInt() >= 0 && amountLimit.toInt() < 51) customData.putKeyString(AnalyticsKey.WA_MISC_4, "0-50") else if (51 <= amountLimit.toInt() && amountLimit.toInt() < 101) customData.putKeyString(AnalyticsKey.WA_MISC_4, "50-100") else if (101 <= amountLimit.toInt() && amountLimit.toInt() < 201) customData.putKeyString(AnalyticsKey.WA_MISC_4, "100-200") else if (201 <= amountLimit.toInt() && amountLimit.toInt() < 501) customData.putKeyString(AnalyticsKey.WA_MISC_4, "200-500") else if (501 <= amountLimit.toInt() && amountLimit.toInt() < 1001) customData.putKeyString(AnalyticsKey.WA_MISC_4, "500-1000") else customData.putKeyString(AnalyticsKey.WA_MISC_4, "1000-")
        }
        Analytics.trackInteraction("confirm", InteractionEvent.ComponentType.BUTTON, value = edit.toString(), customData = customData)
    }

    /**
     * Saves the chosen product's title with the current expireDate and maxAmount. The second
     * constructor argument is left null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val name = selectedProduct?.title ?: ""
        val values = AutoPaymentInfo(name, null, expireDate, maxAmount)
        outState.putParcelable("values", values)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Values written by onSaveInstanceState are read back here when the fragment is recreated.
        val autoPaymentInfo: AutoPaymentInfo? = if (savedInstanceState != null) BundleCompat.getParcelable(savedInstanceState, "values", AutoPaymentInfo::class.java) else null
        val argBundle = arguments
        if (argBundle != null) {
            val sub = BundleCompat.getParcelable(argBundle, "einvoice_subscription", Subscription::class.java)
            if (sub != null) {
                val subscriptionPresenter = presenter as SubscriptionEditPresenter2
                subscriptionPresenter.subscription = sub
                // Saved values, or else the subscription's own info, are used only if the
                // presenter holds none, so existing presenter state is kept.
                if (subscriptionPresenter.autoPaymentInfo == null) {
                    subscriptionPresenter.autoPaymentInfo = autoPaymentInfo ?: sub.autoPaymentInfo
                }
                // loadAccount is called only after both subscription and autoPaymentInfo have been
                // set.
                subscriptionPresenter.loadAccount()
            } else {
                // A subscription missing from the arguments, or no arguments at all, both end the
                // screen through showStartError.
                showStartError()
            }
        } else {
            showStartError()
        }

        // The amount field gets its focus and text listeners after the presenter has been set up.
        val input = binding.maxAmount
        input.addFocusChangeListener(AmountFocusListener(this, input))
        input.addTextWatcher(AmountTextWatcher(this, input))
        appBarViewModel.showBackButton()
    }

    /**
     * Dropping the binding releases the view hierarchy; any later read of binding throws.
     */
    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

    /**
     * Fills the shared rows and wires the click handlers again on every call from
     * showSubscriptionInfo or showSubscriptionHeader.
     */
    fun bindSubscription(sub: Subscription, subInfo: AutoPaymentInfo?) {
        binding.run {
            val authCode = sub.userId
            // The invoicer and invoice-type rows are only made visible here when a value exists. A
            // null value leaves the row's visibility as it was.
            if (authCode != null) {
                einvoiceInvoicerNameContainer.visibility = View.VISIBLE
                einvoiceInvoicerName.setPrimaryText(authCode)
            }
            val invoiceType = sub.invoiceType
            if (invoiceType != null) {
                einvoiceInvoiceTypeContainer.visibility = View.VISIBLE
                einvoiceInvoiceType.setPrimaryText(invoiceType)
            }
            fromAccountPicker.setPrimaryLabel(getString(R.string.Payments_Household_FromAccount))
            fromAccountPicker.setSecondaryLabel(getString(R.string.Payment_ChooseAccount_Label))
            fromAccountPicker.setSecondaryLabelHint(getString(R.string.Payments_Household_FromAccount))
            ViewClickBinder.setOnClick(fromAccountPicker) {
                ScreenActionDispatcher(10, this@AutopaymentUpdateFragment)()
            }
            ViewClickBinder.setOnClick(amountSelection) {
                val presenter = this@AutopaymentUpdateFragment.presenter as SubscriptionEditPresenter2
                presenter.amountSelectionClick()
            }
            // Inside this block, maxAmount is the input field from the binding. The fragment
            // property of the same name is written through this@AutopaymentUpdateFragment.
            maxAmount.disableLongClickSelection()
            val limit = subInfo?.amountLimit
            if (limit != null) {
                this@AutopaymentUpdateFragment.maxAmount = limit
                // BigDecimal comparison uses equals, which also compares scale, so only a -1 with
                // scale 0 skips filling the field.
                if (limit != BigDecimal(-1)) {
                    // A focused field gets the bare integer with the cursor at the end; an
                    // unfocused one gets the formatted amount.
                    if (maxAmount.hasFocus()) {
                        // setScale(0) rounds down, so any nonzero fraction is dropped. For
                        // example, 250.00 gives "250", and 250.50 also gives "250".
                        val amount = limit.setScale(0, RoundingMode.DOWN).toString()
                        maxAmount.setText(amount)
                        maxAmount.setSelection(amount.length)
                    } else {
                        maxAmount.setText(NumberFormats.formatRoundedDown(limit))
                    }
                }
            } else {
                // No limit is stored as -1 in the fragment property, which is then what
                // onSaveInstanceState saves.
                this@AutopaymentUpdateFragment.maxAmount = BigDecimal(-1)
            }

            ViewClickBinder.setOnClick(validitySelection) {
                val presenter = this@AutopaymentUpdateFragment.presenter as SubscriptionEditPresenter2
                presenter.validitySelectionClick()
            }

            if (subInfo != null) {
                val expireDate = subInfo.expireDate
                if (expireDate != null) {
                    this@AutopaymentUpdateFragment.expireDate = expireDate
                    // LocalDate.MIN shows no date text and, by the check below, no overdue warning
                    // either.
                    if (expireDate != LocalDate.MIN) {
                        validityDate.primaryText = DateFormatter.getInstance().format(expireDate)
                    }
                    val context = validityDate.context
                    var warning: SpannableString? = null
                    // The warning appears only for a past date. With the expiry yesterday it is
                    // shown; with today it is not, since isAfter is strict.
                    if (LocalDate.now().isAfter(expireDate) && !LocalDate.MIN.isEqual(expireDate)) {
                        warning = SpannableString(context.getString(R.string.Einvoice_Automated_Payments_Due_Date_Passed))
                        val color = TypedValue()
                        // The colour comes from the theme's ncc_errorText attribute and is applied
                        // across the whole warning text.
                        context.theme.resolveAttribute(com.cydalia.ncc.R.attr.ncc_errorText, color, true)
                        warning.setSpan(ForegroundColorSpan(context.getColor(color.resourceId)), 0, warning.length, 0)
                    }
                    // When the date has not passed, this call gets null.
                    validityDate.setInfoText(warning)
                }
            }
            ViewClickBinder.setOnClick(validityDate) {
                // The validity date row starts ActionFunction with code 2, this fragment and the
                // subInfo given to this call.
                ActionFunction(2, this@AutopaymentUpdateFragment, subInfo)()
            }
            ViewClickBinder.setOnClick(confirmButton) {
                // The confirm button passes both this fragment and the binding to ActionDispatcher
                // with code 4.
                ActionDispatcher(4, this@AutopaymentUpdateFragment, this)()
            }
        }
    }
}
