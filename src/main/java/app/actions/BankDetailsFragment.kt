/*
 * Shows and edits the beneficiary bank page of a cross-border payment: BIC, bank code, bank
 * country, bank name and bank address. The fragment is the ScreenView of a
 * CrossborderPaymentPresenter. Text watchers send each edit to the presenter, and the presenter
 * calls back the view methods to set text, errors, visibility and limits. The binding is built in
 * onCreateView. Watchers and limits are attached in onViewCreated, which then loads payment data
 * from saved state or arguments; onResume reloads it from the payment cache, and
 * onSaveInstanceState writes it back. showPaymentDetails hands the result to the parent under
 * REQUEST_BANK, and two feature checks choose between the v1 and v2 bank code fields and between
 * scrolling and the parent pager for errors.
 */
package app.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.analytics2.ScreenInfo
import app.base.ComposeCompositionStrategy
import app.common.features.FeatureFlags
import app.crossborder.CrossborderPaymentPresenter
import app.crossborder.ErrorIgnorer
import app.crossborder.ItemsExtractor
import app.crossborder.NonBlankFilter
import app.crossborder.ValueExtractor
import app.fragment.HeaderOverlapFragment
import app.loan.invoice.Transfer
import app.loan.invoice.Reservation
import app.payment.fees.bankCodeLength
import app.payment.fees.isCrossBorderFormEnabled
import app.products.setContentDescriptionFromResource
import app.ui.listeners2.CrossborderFormFragment
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import app.ui.util.NavigationViews
import app.ui.util.getStringOrDefault
import app.ui6.ResourceStringProvider
import app.ui6.SimpleTextWatcher
import app.ui6.setSafeOnClickListener
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccInputField
import com.cydalia.ncc.NccStatus
import com.cydalia.ncc.SnackbarBuilder
import compose.theme.AppTheme
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.findFragment
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.payment.crossborder.R as CrossborderR
import org.koin.android.ext.android.get
import app.compose.core.getKoinScope
import payment.crossborder.views.BankDetailsBinding

/**
 * Acts as the presenter's view and as screen info for analytics. The view methods all go through
 * binding(), so the presenter may call them only while the view exists.
 */
class BankDetailsFragment : HeaderOverlapFragment<ScreenView, CrossborderPaymentPresenter>(), ScreenView,
    ScreenInfo {

    /**
     * Holds the views from onCreateView until onDestroyView; outside that window it is null and
     * binding() throws.
     */
    private var binding: BankDetailsBinding? = null
    /**
     * Kept in a field so showTitle can detach and reattach the same watcher around a programmatic
     * text change.
     */
    private lateinit var bicTextWatcher: SimpleTextWatcher
    /**
     * Resolved through Koin when the fragment is constructed. It must stay declared above
     * isPaymentFormV2, because property initializers run in declaration order and that one reads
     * it.
     */
    private val featureToggles: FeatureFlags = get()
    /**
     * Set in onCreate from the Koin scope, so it is ready before onViewCreated computes the length
     * limits.
     */
    private lateinit var variant: AppVariant
    /**
     * Registered in a property initializer, so the launcher exists before the fragment is created,
     * as the Activity Result API requires; country picker results go straight to the presenter.
     */
    val countryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            (presenter as CrossborderPaymentPresenter).onCountryPickerResult(result)
        }

    /**
     * Whether this page has a previous page to go back to: it sits in the cross-border form,
     * whose pager the back button moves (CrossborderFormFragment.goToPreviousPage).
     */
    val canGoBack: Boolean
        get() = activity?.supportFragmentManager?.findFragment(CrossborderFormFragment::class.java) != null

    /**
     * Read once at construction; a later change to the flag does not affect this instance.
     */
    private val isPaymentFormV2: Boolean =
        featureToggles.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)

    companion object {
        // Result key used by showPaymentDetails; the parent fragment manager delivers the bundle
        // to whatever listener is registered under it.
        const val REQUEST_BANK = "REQUEST_BANK"
    }

    override fun setSelected(selected: Boolean) {
        with(binding()) {
            autoFillInfo.isVisible = selected
        }
    }

    /**
     * Puts the error on whichever bank code field the cross-border form check selects, the same
     * field that onViewCreated wires up.
     */
    override fun setIconResource(iconResId: Int) {
        with(binding()) {
            if (isCrossBorderFormEnabled(featureToggles)) {
                bankCodeEditfieldV2.setError(iconResId)
            } else {
                bankCodeEditfield.setError(iconResId)
            }
        }
    }

    override fun showCount(characters: Int) {
        with(binding()) {
            bankNameEditfield.setError(characters)
        }
    }

    override fun setTitleResource(errorResId: Int) {
        with(binding()) {
            bankAddressEditfield.setError(errorResId)
        }
    }

    override fun setHighlighted(highlighted: Boolean) {
        with(binding()) {
            bankNameEditfield.setEnabled(highlighted)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        variant = getKoinScope().get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The layout is inflated by hand, and the binding is then built from the children found
        // below.
        val view = inflater.inflate(CrossborderR.layout.payment_crossborder_form_bank_details_fragment, container, false)

        // Looks up a required child view, failing with the view binding message when it is missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val autoFillInfo = requireChild<NccStatus>(CrossborderR.id.auto_fill_info)
        val bankAddressEditfield = requireChild<NccInputField>(CrossborderR.id.bank_address_editfield)
        val bankCodeContainerV2 = requireChild<LinearLayout>(CrossborderR.id.bank_code_container_v2)
        val bankCodeEditfield = requireChild<NccInputField>(CrossborderR.id.bank_code_editfield)
        val bankCodeEditfieldV2 = requireChild<NccInputField>(CrossborderR.id.bank_code_editfield_v2)
        val bankCodeInfo = requireChild<NccStatus>(CrossborderR.id.bank_code_info)
        val bankCountryErrorLabel = requireChild<TextView>(CrossborderR.id.bank_country_error_label)
        val bankCountryPicker = requireChild<NccDoubleTextItem>(CrossborderR.id.bank_country_picker)
        // Kept only as a check that the layout contains this container, as for bic_container and
        // progress_bar below; the binding does not store them.
        requireChild<LinearLayout>(CrossborderR.id.bank_details_container)
        // The root is the ScrollView. It is passed to the binding twice: as its root and as the
        // scroll view that showErrorResource posts to.
        val scrollView = view as ScrollView
        val bankDetailsViewContainer = requireChild<LceContainerLayout>(CrossborderR.id.bank_details_view_container)
        val bankNameEditfield = requireChild<NccInputField>(CrossborderR.id.bank_name_editfield)
        requireChild<LinearLayout>(CrossborderR.id.bic_container)
        val bicEditfield = requireChild<NccInputField>(CrossborderR.id.bic_editfield)
        val bicInfo = requireChild<NccStatus>(CrossborderR.id.bic_info)
        val bicOrBankCodeInformation = requireChild<TextView>(CrossborderR.id.bic_or_bank_code_information)
        val composeView = requireChild<ComposeView>(CrossborderR.id.compose_view)
        requireChild<NccActivityIndicator>(CrossborderR.id.progress_bar)
        val searchBicLink = requireChild<TextView>(CrossborderR.id.search_bic_link)

        binding = BankDetailsBinding(
            scrollView,
            autoFillInfo,
            bankAddressEditfield,
            bankCodeContainerV2,
            bankCodeEditfield,
            bankCodeEditfieldV2,
            bankCodeInfo,
            bankCountryErrorLabel,
            bankCountryPicker,
            scrollView,
            bankDetailsViewContainer,
            bankNameEditfield,
            bicEditfield,
            bicInfo,
            bicOrBankCodeInformation,
            composeView,
            searchBicLink,
        )

        with(binding()) {
            // Hosts SelectorComposable inside AppTheme and gives it this fragment.
            this.composeView.apply {
                setViewCompositionStrategy(ComposeCompositionStrategy.Default)
                setContent {
                    AppTheme(false) {
                        SelectorComposable(this@BankDetailsFragment)
                    }
                }
            }

            this.bankCountryPicker.setSafeOnClickListener {
                ThunkAction2(0, this@BankDetailsFragment).invoke()
            }

            // Without the v2 flag, the BIC search is a link under the field. With the flag, the
            // link is hidden and the BIC status CTA opens the same page instead.
            if (!isPaymentFormV2) {
                this.searchBicLink.setContentDescriptionFromResource(R.string.Payment_SearchBIC_Label)
                this.searchBicLink.setSafeOnClickListener {
                    showConfirmation()
                }
            } else {
                this.searchBicLink.isVisible = false
            }

            if (isPaymentFormV2) {
                this.bicInfo.onCtaClicked = {
                    this@BankDetailsFragment.showConfirmation()
                }
            }
        }
        return binding().root
    }

    override fun onDestroyView() {
        // Drops the views before super, because the fragment outlives its view; any later view
        // call through binding() throws.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // On each BIC edit this watcher clears the BIC error, marks the BIC as user edited in the
        // presenter and passes it on. An empty BIC resets the presenter's view and skips the steps
        // after it.
        bicTextWatcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(text: Editable?) {
                Analytics.trackInteraction("BIC", InteractionEvent.ComponentType.OTHER, text.toString())
                showRetry()
                val p = presenter as CrossborderPaymentPresenter
                val bic = text.toString()
                p.fromSavedPayment = true
                p.onBicChanged(bic)
                if (bic.isEmpty()) {
                    p.resetView()
                    return
                }
                // A complete BIC has 8 or 11 characters
                if (bic.length == 8 || bic.length == 11) {
                    // For example, "ABCDEFGH" (8 characters) or "ABCDEFGH123" (11) reach this
                    // call, but a 9-character input does not.
                    p.requireView().showRetry()
                }
                // Runs for every non-empty BIC, complete or not, and clears the bank code error.
                p.requireView().clearFields()
            }
        }
        with(binding().bicEditfield) {
            setImeOptions(EditorInfo.IME_ACTION_DONE)
            // AllCaps upper-cases typed letters before the watcher sees them.
            addInputFilter(InputFilter.AllCaps())
            setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            // Turns off the inner input's automatic state restore, so a restore cannot set the
            // text and fire the watcher; the BIC instead comes back through the saved Reservation
            // loaded below.
            input.isSaveEnabled = false
            addTextWatcher(bicTextWatcher)
            // Hides the keyboard when this field loses focus; see Handler.
            addFocusChangeListener(Handler(this@BankDetailsFragment, this))
        }

        with(binding().bankNameEditfield) {
            setHorizontallyScrolling(false)
            addTextWatcher(object : SimpleTextWatcher() {
                override fun afterTextChanged(text: Editable?) {
                    // Here showDatePicker only clears the bank name error; the name is then sent
                    // to the presenter.
                    showDatePicker()
                    (presenter as CrossborderPaymentPresenter).onBankNameChanged(text.toString())
                }
            })
            // The counter and the input both use the same limit of 35 characters.
            setMaxCounterLength(35)
            setMaxInputLength(35)
            isCounterEnabled = true
        }

        with(binding().bankAddressEditfield) {
            setHorizontallyScrolling(false)
            addTextWatcher(object : SimpleTextWatcher() {
                override fun afterTextChanged(text: Editable?) {
                    // Here closeScreen only clears the bank address error; the text is then passed
                    // to the presenter's onIbanChanged.
                    closeScreen()
                    (presenter as CrossborderPaymentPresenter).onIbanChanged(text.toString())
                }
            })
            // The limit depends on the app variant code. Code 1 gives 70 characters for both
            // counter and input, codes 0 and 3 give 102, code 2 gives 105, and any other code
            // gives 0.
            val bankAddressMaxLength = when (variant.code) {
                0 -> 102
                1 -> 70
                2 -> 105
                3 -> 102
                else -> 0
            }
            setMaxCounterLength(bankAddressMaxLength)
            setMaxInputLength(bankAddressMaxLength)
            isCounterEnabled = true
        }

        // Saved state takes priority over arguments, and the two use different keys:
        // "PAYMENT_DATA" as written by onSaveInstanceState, and "payment_data" in arguments, which
        // is the same key showPaymentDetails puts in its result.
        val paymentData: Reservation? =
            if (savedInstanceState != null) {
                BundleCompat.getParcelable(savedInstanceState, "PAYMENT_DATA", Reservation::class.java)
            } else {
                arguments?.let { BundleCompat.getParcelable(it, "payment_data", Reservation::class.java) }
            }

        // Only one of the two bank code fields gets a watcher and a limit. The choice uses the
        // same check as setIconResource, clearFields and showSummary.
        val bankCodeEditField =
            if (isCrossBorderFormEnabled(featureToggles)) binding().bankCodeEditfieldV2 else binding().bankCodeEditfield
        with(bankCodeEditField) {
            setHorizontallyScrolling(false)
            addInputFilter(InputFilter.AllCaps())
            addTextWatcher(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    val p = presenter as CrossborderPaymentPresenter
                    val string = s.toString()
                    // A non-empty code clears the bank code error.
                    if (string.isNotEmpty()) {
                        p.requireView().clearFields()
                    }
                    val payment = p.formModel
                    val bic = payment.crossBorder?.getBic()
                    // When the form model holds no BIC, the BIC error is cleared as well.
                    if (bic.isNullOrEmpty()) {
                        p.requireView().showRetry()
                    }
                    // The code is written to three places: the form model's cross-border part, a
                    // rebuilt paymentData with only branchCode changed, and the payment cache.
                    payment.crossBorder?.setBranchCode(string)
                    p.paymentData = Reservation(Reservation.Builder(p.paymentData).apply {
                        branchCode = string
                    })
                    p.paymentCache.updateBankCode(string)
                }
            })
            // The first limit comes from the bank country group of the loaded data, for example
            // "DE" maps to variant.bankCodeLength("DE"). applyBankCodeMaxLength sets the limit
            // again when the country changes.
            val bankCodeMaxLength = variant.bankCodeLength(paymentData?.group)
            setMaxCounterLength(bankCodeMaxLength)
            setMaxInputLength(bankCodeMaxLength)
            isCounterEnabled = true
        }

        // Under the v2 flag, bank code, name and address are optional. In this class, only
        // showEditor changes whether the BIC is optional.
        if (featureToggles.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)) {
            with(binding()) {
                bankCodeEditfieldV2.setOptional(true)
                bankNameEditfield.setOptional(true)
                bankAddressEditfield.setOptional(true)
            }
        }

        (presenter as CrossborderPaymentPresenter).also {
            // Saved state takes priority over arguments. Both flags default to false when the
            // bundle or the keys are absent.
            val bicFetchedFromIban = (savedInstanceState ?: arguments)?.getBoolean("BIC_FETCHED_FROM_IBAN") ?: false
            val bicEditedByUser = (savedInstanceState ?: arguments)?.getBoolean("BIC_EDITED_BY_USER") ?: false
            it.stringProvider = ResourceStringProvider(resources)
            // Restores fromSavedPayment from the saved user-edited flag; the BIC watcher sets it
            // to true on every edit.
            it.fromSavedPayment = bicEditedByUser
            if (it.featureManager.isEnabled(FeatureFlag.CROSSBORDER_APPROVED_COUNTRY)) {
                // Approved countries are fetched only when the presenter's feature manager enables
                // them. Errors go to ErrorIgnorer, and the subscription joins the presenter's
                // disposables, so it is disposed together with them.
                val subscription = it.crossborderService.fetchApprovedCountries()
                    .h(ItemsExtractor)
                    .filter(NonBlankFilter)
                    .map(ValueExtractor)
                    .toList()
                    .subscribe({ countries -> it.approvedCountries = countries }, ErrorIgnorer)
                it.disposables.add(subscription)
            }
            // Maps Reservation fields onto the loader: footer is the BIC, group the bank country,
            // headline the branch, caption the SWIFT address, summary the bank name and recent the
            // SEPA flag. The two saved flags fill isVerified and isCountryCode.
            if (paymentData != null) {
                it.loadPaymentData(
                    bicCode = paymentData.footer,
                    countryCode = paymentData.code,
                    bankCountry = paymentData.group,
                    bankBranch = paymentData.headline,
                    swiftCodeAddress = paymentData.caption,
                    bankName = paymentData.summary,
                    isSepa = paymentData.recent,
                    isVerified = bicFetchedFromIban,
                    isCountryCode = bicEditedByUser,
                )
            }
        }
        // Shows the content state once setup is finished; setLoading switches it later.
        binding().bankDetailsViewContainer.setState(LceContainerLayout.ViewState.CONTENT)
    }

    override fun showConfirmation() {
        // Opens the BIC search page in whichever app handles ACTION_VIEW. If no app does, the
        // ActivityNotFoundException is caught and a snackbar shows the default error message.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www2.swift.com/bsl/index.faces")))
        } catch (e: ActivityNotFoundException) {
            val snackbar = SnackbarBuilder(NavigationViews.getRootLayout(requireActivity()), 0)
            snackbar.applyDefaults()
            snackbar.message = ErrorMessages.getMessage(R.string.error_default, requireContext(), null)
            snackbar.show()
        }
    }

    override fun isTopLevel(): Boolean = true

    /**
     * The same path that onResume reports to screen tracking.
     */
    override fun getCategory(): String =
        "/international-payment/beneficiary-bank"

    override fun getText2(): CharSequence? = null

    override fun getUrl(): String? = null

    /**
     * Applies the variant's bank code limit for a country code to the active bank code field.
     * showDialog and showSummary call it when the country changes.
     */
    fun applyBankCodeMaxLength(category: String?) {
        val bankCodeEditField =
            if (isCrossBorderFormEnabled(featureToggles)) binding().bankCodeEditfieldV2 else binding().bankCodeEditfield
        val bankCodeMaxLength = variant.bankCodeLength(category)
        with(bankCodeEditField) {
            setMaxCounterLength(bankCodeMaxLength)
            setMaxInputLength(bankCodeMaxLength)
            isCounterEnabled = true
        }
    }

    override fun showDatePicker() {
        with(binding()) {
            bankNameEditfield.clearError()
        }
    }

    override fun setExpanded(isExpanded: Boolean) {
        with(binding()) {
            bankCountryPicker.isEnabled = isExpanded
        }
    }

    override fun setPosition(messageId: Int) {
        with(binding()) {
            val text = getString(messageId)
            with(bankCountryErrorLabel) {
                setText(text)
                isVisible = true
            }
        }
    }

    override fun showEditor() {
        with(binding()) {
            bicEditfield.setOptional(false)
        }
    }

    override fun showTitle(title: String?) {
        Analytics.trackInteraction("BIC", InteractionEvent.ComponentType.OTHER, title ?: "")
        with(binding()) {
            // The watcher is detached while the text is set, so a BIC set by the presenter does
            // not count as a user edit. Otherwise it would set fromSavedPayment, track an
            // interaction and call onBicChanged again.
            bicEditfield.removeTextWatcher(bicTextWatcher)
            bicEditfield.setText(title)
            bicEditfield.addTextWatcher(bicTextWatcher)
        }
    }

    /**
     * Shows the chosen country name, then sets the bank code limit for its code.
     */
    override fun showDialog(countryName: String?, countryCode: String?) {
        with(binding()) {
            bankCountryPicker.setPrimaryText(countryName)
        }
        applyBankCodeMaxLength(countryCode)
    }

    override fun setLoading(isLoading: Boolean) {
        with(binding()) {
            bankDetailsViewContainer.setState(
                if (isLoading) LceContainerLayout.ViewState.LOADING else LceContainerLayout.ViewState.CONTENT
            )
        }
    }

    override fun setVisible(visible: Boolean) {
        with(binding()) {
            // Clears every field that is disabled, and also the bank name and address when visible
            // is true, telling the presenter each time. With visible true and a BIC present, the
            // BIC is marked incorrect.
            if (!bankCountryPicker.isEnabled) {
                bankCountryPicker.setPrimaryText(getString(R.string.G_SelectCountry_Label))
                (presenter as CrossborderPaymentPresenter).onCountryChanged(null)
            }
            if (!bankNameEditfield.isEnabled || visible) {
                // setText also fires the field's watcher with an empty string before the explicit
                // null call.
                bankNameEditfield.setText("")
                (presenter as CrossborderPaymentPresenter).onBankNameChanged(null)
            }
            if (!bankAddressEditfield.isEnabled || visible) {
                bankAddressEditfield.setText("")
                (presenter as CrossborderPaymentPresenter).onIbanChanged(null)
            }
            if (visible && bicEditfield.getTextString().isNotEmpty()) {
                showMessageResource(R.string.G_BICSWIFT_Incorrect)
            }
        }
    }

    override fun showErrorResource(errorResId: Int) {
        // Under v2, the error goes to the parent form's pager when the parent is a
        // CrossborderFormFragment, and nothing happens otherwise. Under v1, the scroll is posted
        // so it runs after the current work on the UI thread.
        if (featureToggles.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)) {
            (parentFragment as? CrossborderFormFragment)?.attachPagerView(errorResId)
        } else {
            val scrollView = binding().scrollView
            scrollView.post(ScrollToChildRunnable(scrollView, errorResId))
        }
    }

    override fun closeScreen() {
        with(binding()) {
            bankAddressEditfield.clearError()
        }
    }

    override fun setSwitchChecked(checked: Boolean) {
        with(binding()) {
            bicEditfield.setEnabled(checked)
        }
    }

    override fun clearFields() {
        val bankCodeEditField =
            if (isCrossBorderFormEnabled(featureToggles)) binding().bankCodeEditfieldV2 else binding().bankCodeEditfield
        with(bankCodeEditField) {
            clearError()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        with(binding()) {
            bicInfo.isVisible = enabled
        }
    }

    override fun showMessage(message: String?, enabled: Boolean) {
        // Has an effect only with the cross-border form. The message is resolved through
        // getStringOrDefault with a null default and becomes the v2 bank code field's bottom hint.
        if (isCrossBorderFormEnabled(featureToggles)) {
            binding().bankCodeInfo.isVisible = enabled
            val errorMessage = requireContext().getStringOrDefault(message, null)

            binding().bankCodeEditfieldV2.setBottomHint(errorMessage)
        }
    }

    override fun setProgressVisible(optional: Boolean) {
        with(binding()) {
            bankCodeEditfieldV2.setOptional(optional)
            // The hint is only needed while both BIC and bank code are required
            bicOrBankCodeInformation.isVisible = !bankCodeEditfieldV2.optional && !bicEditfield.optional
        }
    }

    override fun showMessageResource(messageId: Int) {
        with(binding()) {
            bicEditfield.setError(messageId)
        }
    }

    override fun showSuccess() {
        with(binding()) {
            // Re-enables the BIC, country, name and address inputs together.
            bicEditfield.setEnabled(true)
            bankCountryPicker.setEnabled(true)
            bankNameEditfield.setEnabled(true)
            bankAddressEditfield.setEnabled(true)
        }
    }

    override fun setButtonEnabled(enabled: Boolean) {
        with(binding()) {
            val bankCodeV1 = bankCodeEditfield
            val bankCodeV2 = bankCodeContainerV2
            // When enabled is true, this shows the bank code input chosen by the cross-border form
            // check and hides the other one; when false, it hides both. v2 is toggled through its
            // container, v1 through the field itself.
            if (enabled) {
                if (isCrossBorderFormEnabled(featureToggles)) {
                    // using v2 of bank code field
                    bankCodeV1.isVisible = false
                    bankCodeV2.isVisible = true
                } else {
                    // using v1 of bank code field
                    bankCodeV1.isVisible = true
                    bankCodeV2.isVisible = false
                }
            } else {
                bankCodeV1.isVisible = false
                bankCodeV2.isVisible = false
            }
        }
    }

    /**
     * A BBAN is a domestic account number, so its bank is found by the bank code rather than by
     * the IBAN: the bank code input is shown (or hidden) as setButtonEnabled does.
     */
    override fun showBbanInput(show: Boolean) {
        setButtonEnabled(show)
    }

    /**
     * This page has no account field; the account is kept in the presenter's form model, where
     * the payment's recipient account (to) lives.
     */
    override fun setCreditorAccount(accountNumber: String?) {
        (presenter as CrossborderPaymentPresenter?)?.formModel?.to = accountNumber
    }

    override fun showEmptyState() {
        with(binding()) {
            bankCountryErrorLabel.setText(null)
            bankCountryErrorLabel.isVisible = false
        }
    }

    override fun showRetry() {
        with(binding()) {
            // Called by the BIC watcher on every edit, and from the BIC and bank code paths of the
            // presenter.
            bicEditfield.clearError()
        }
    }

    override fun showSummary(
        bankName: String?,
        bankAddress: String?,
        bankCountry: String?,
        bankCode: String?,
        bankCountryCode: String?,
    ) {
        // Clears any country error first, then sets the bank code limit for the new country before
        // the code text is written.
        showEmptyState()
        applyBankCodeMaxLength(bankCountryCode)
        with(binding()) {
            bankCountryPicker.setPrimaryText(bankCountry)
            // Text is set only when it differs, because setText fires the field's watcher and so
            // calls the presenter for that field.
            if (bankName != bankNameEditfield.getTextString()) {
                bankNameEditfield.setText(bankName)
            }
            if (bankAddress != bankAddressEditfield.getTextString()) {
                bankAddressEditfield.setText(bankAddress)
            }
            val bankCodeEditField =
                if (isCrossBorderFormEnabled(featureToggles)) bankCodeEditfieldV2 else binding().bankCodeEditfield
            if (bankCode != bankCodeEditField.getTextString()) {
                bankCodeEditField.setText(bankCode)
            }
        }
    }

    override fun setCheckboxChecked(isChecked: Boolean) {
        // Enables or disables the address field only.
        binding().bankAddressEditfield.isEnabled = isChecked
    }

    override fun showPaymentDetails(payment: Transfer?, paymentData: Reservation?) {
        // Under v2, the parent form scrolls back to the top before the result is sent.
        if (featureToggles.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)) {
            parentFragment?.let { (it as? CrossborderFormFragment)?.binding?.crossborderFormScroll?.scrollTo(0, 0) }
        }
        val bundle = bundleOf(
            "EXTRA_PAYMENT" to payment,
            "payment_data" to paymentData,
        )
        // Any listener for REQUEST_BANK on the parent fragment manager receives the payment under
        // "EXTRA_PAYMENT" and the data under "payment_data".
        parentFragmentManager.setFragmentResult(REQUEST_BANK, bundle)
    }

    override fun onResume() {
        super.onResume()
        EventUtils.trackScreen(this, "/international-payment/beneficiary-bank")
        // Each resume reloads from the cache's active transaction if there is one. Its flagged,
        // archived and priority values are copied into paymentData, then its bank fields are
        // loaded with SEPA and verified set to false and the current fromSavedPayment flag.
        val p = presenter as CrossborderPaymentPresenter?
        val payment = p?.paymentCache?.activeTransaction
        if (payment != null) {
            p.paymentData = Reservation(Reservation.Builder(p.paymentData).apply {
                flagged = payment.flagged
                archived = payment.archived
                priority = payment.priority
            })
            p.loadPaymentData(
                bicCode = payment.footer,
                countryCode = payment.code,
                bankCountry = payment.group,
                bankBranch = payment.headline,
                swiftCodeAddress = payment.caption,
                bankName = payment.summary,
                isSepa = false,
                isVerified = false,
                isCountryCode = p.fromSavedPayment,
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val p = presenter as CrossborderPaymentPresenter
        // The keys match those read in onViewCreated: ibanVerified is stored as the IBAN flag and
        // fromSavedPayment as the user-edited flag.
        outState.putParcelable("PAYMENT_DATA", p.paymentData)
        outState.putBoolean("BIC_FETCHED_FROM_IBAN", p.ibanVerified)
        outState.putBoolean("BIC_EDITED_BY_USER", p.fromSavedPayment)
        super.onSaveInstanceState(outState)
    }

    /**
     * Throws IllegalStateException whenever no view exists, such as after onDestroyView.
     */
    fun binding(): BankDetailsBinding =
        binding ?: throw IllegalStateException()

    /**
     * Gives featureToggles to the presenter as its feature manager, so both use the same instance;
     * the other dependencies come from Koin.
     */
    override fun createPresenter() = CrossborderPaymentPresenter(
        variant = get(),
        paymentService = get(),
        crossborderService = get(),
        featureManager = featureToggles,
        cache = get(),
    )

    /**
     * Hides the soft keyboard when the wrapped field's inner input loses focus while the activity
     * still reports that input as its current focus.
     */
    private class Handler(val fragment: Fragment, val binding: NccInputField) :
        View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            val focused = fragment.activity?.currentFocus === binding.input
            if (!hasFocus && focused) {
                val inputMethodManager = view.context.getSystemService(InputMethodManager::class.java)
                // Flags 0 means the hide is not limited to implicit or non-forced shows.
                inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }
}
