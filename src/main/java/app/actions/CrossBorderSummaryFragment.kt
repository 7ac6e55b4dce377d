/*
 * Shows the read-only summary step of a cross-border payment and reports the user's choice to the
 * parent fragment manager. A PaymentFormPresenter built in createPresenter calls back through the
 * PaymentFormView methods. Each of those either does nothing or fills or hides one labelled row of
 * the view binding, setting a spoken content description, mostly through formatLabel. The payment
 * and its reservation data are reloaded from the presenter cache on every resume, and are saved to
 * and restored from the instance state bundle across recreation. Continuing and each edit link
 * post a fragment result under the same "REQUEST_SUMMARY" key.
 */
package app.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import app.analytics2.ScreenInfo
import app.common.features.FeatureFlags
import app.crossborder.PaymentFormPresenter
import app.fragment.HeaderOverlapFragment
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.payment.cache.PresenterView
import app.ui.insets.AccessibilityUtils
import app.ui.util.DisplayUtils
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import app.ui6.ResourceStringProvider
import com.cydalia.ncc.R as NccR
import com.cydalia.ncc.SnackbarBuilder
import mvp.Presenter
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.payment.crossborder.databinding.PaymentCrossborderFormSummaryBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class CrossBorderSummaryFragment : HeaderOverlapFragment<PaymentFormView, PaymentFormPresenter>(), PaymentFormView, ScreenInfo {
    /**
     * Returns the same path that onResume sends as an analytics event, so a change here should be
     * made in both places.
     */
    override fun getUrl(): String {
        return "/international-payment/summary"
    }

    /**
     * Injected lazily and read only by setLoading to pick which own-transfer row to use;
     * createPresenter fetches its own FeatureFlags instance with get.
     */
    private val featureFlags by inject<FeatureFlags>()

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    var viewBinding: PaymentCrossborderFormSummaryBinding? = null
    override fun getCategory(): String? = null
    override fun getText2(): CharSequence? = null
    override fun isTopLevel(): Boolean = true

    /**
     * Throws outside the view lifecycle, so every method that touches a view must only run between
     * onCreateView and onDestroyView.
     */
    val binding: PaymentCrossborderFormSummaryBinding
        get() = viewBinding ?: throw IllegalStateException()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = PaymentCrossborderFormSummaryBinding.inflate(inflater, container, false)
        // Marks the three section titles as accessibility headings, so screen reader users can
        // jump between the account, bank detail and payment info sections.
        ViewCompat.setAccessibilityHeading(binding.editAccountInfoLinkTitle, true)
        ViewCompat.setAccessibilityHeading(binding.editBankDetailsLinkTitle, true)
        ViewCompat.setAccessibilityHeading(binding.editPaymentInfoLinkTitle, true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button only posts the result through moveToNext; it does not submit anything itself.
        binding.continueButton.apply {
            text = getString(R.string.G_EverythingIsCorrect_Button)
            setOnClickListener {
                moveToNext()
            }
        }
        binding.editAccountInfoLink.setOnClickListener {
            // Each edit link sends the user back to the form step of that section.
            moveToTarget(EDIT_PAGE_ACCOUNT)
        }
        binding.editBankDetailsLink.setOnClickListener {
            moveToTarget(EDIT_PAGE_BANK_DETAILS)
        }
        binding.editPaymentInfoLink.setOnClickListener {
            moveToTarget(EDIT_PAGE_PAYMENT_INFO)
        }

        // LinkMovementMethod on the note's inner primary_text view is what lets the link spans
        // added later in showStyledText react to taps.
        binding.termsInfoNote.findViewById<TextView>(NccR.id.primary_text)
            .movementMethod = LinkMovementMethod.getInstance()
        (presenter as PaymentFormPresenter).setStringProvider(ResourceStringProvider(resources))
        // Both parcelables must be present under the keys written by onSaveInstanceState; if
        // either one is missing, nothing is restored here and onResume's cache lookup is the only
        // reload.
        if (savedInstanceState != null) {
            val data = BundleCompat.getParcelable(savedInstanceState, "PAYMENT_DATA", Reservation::class.java)
            val payment = BundleCompat.getParcelable(savedInstanceState, "PAYMENT", Transfer::class.java)
            if (data != null && payment != null) {
                (presenter as PaymentFormPresenter?)?.loadPayment(payment, data)
            }
        }
    }

    /**
     * All dependencies come from Koin; the app's package name is the only argument taken from the
     * context, so this must run while the fragment is attached.
     */
    override fun createPresenter(): PaymentFormPresenter = PaymentFormPresenter(
        get<AppVariant>(),
        get<FeatureFlags>(),
        get<PresenterView>(),
        requireContext().packageName
    )

    // Builds a content description from the label and, if present, the value
    fun formatLabel(labelRes: Int, value: String?): String {
        val label = getString(labelRes)
        val builder = StringBuilder()
        builder.append(label)
        // For example, a label "BIC/SWIFT" with value "ABC123" gives "BIC/SWIFT. ABC123", while a
        // null value gives just "BIC/SWIFT".
        if (value != null) {
            builder.append(". $value")
        }
        return builder.toString()
    }

    /**
     * Despite the name, this only shows and fills the recipient BIC row; navigateBack is the call
     * that hides it again.
     */
    override fun showRecipientError(bic: String?) {
        with(binding) {
            recipientBankBicContainer.isVisible = true
            recipientBankBic.text = bic
            recipientBankBicContainer.contentDescription =
                formatLabel(R.string.G_BICSWIFT_Label, bic)
        }
    }

    override fun setFieldValue(feesTextString: String?, canUseHeader: Boolean) {
        with(binding) {
            // Both rows get the same fee text, but only one is visible: the transfer-charges row
            // when canUseHeader is true, the charges-paid row otherwise.
            transferChargesContainer.isVisible = canUseHeader
            chargesPaidContainer.isVisible = !canUseHeader
            transferCharges.text = feesTextString
            chargesPaid.text = feesTextString

            transferChargesContainer.contentDescription =
                formatLabel(R.string.Payments_Household_Transfer_Charges, feesTextString)
            chargesPaidContainer.contentDescription =
                formatLabel(R.string.Payments_Household_Transfer_Charges, feesTextString)
        }
    }

    override fun setToggles(canSendPayment: Boolean, canShowFees: Boolean) {
        with(binding) {
            totalAmountContainer.isVisible = canSendPayment
            // This equals canSendPayment && !canShowFees; for example (true, false) shows the
            // total and the fees rows, (true, true) shows only the total, and (false, any) hides
            // both.
            totalFeesContainer.isVisible = !(!canSendPayment || canShowFees)
        }
    }

    /**
     * The loading flag here only decides whether the own-transfer row is visible; its description
     * is always the own-transfer label followed by ". Yes".
     */
    override fun setLoading(loading: Boolean) {
        val label = formatLabel(
            R.string.Payment_Crossborder_Owntransfer_Label,
            getString(R.string.G_Yes)
        )

        // With the V2 flag on, only the V2 container is touched, and the older container keeps
        // whatever state the layout gave it.
        if (featureFlags.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER_V2)) {
            binding.owntransferContainerV2.isVisible = loading
            binding.owntransferContainerV2.contentDescription = label
        } else {
            binding.owntransferContainer.isVisible = loading
            binding.owntransferContainer.contentDescription = label
        }

    }

    /**
     * These PaymentFormView callbacks have empty bodies in this fragment, so calls to them leave
     * the summary unchanged.
     */
    override fun showBic(error: String?) {
    }

    override fun hideError() {
    }

    override fun showConfirmDialog() {
    }

    override fun clearForm() {
    }

    override fun hideKeyboard() {
    }

    override fun showSuccess() {
    }

    override fun showProgress() {
    }

    override fun showBankName(feesString: String) {
    }

    override fun showCurrency(speedString: String) {
    }

    override fun showHint(feeString: String) {
    }

    override fun showCountry(paymentCodeInfo: String) {
    }

    override fun showPair(label: String, fullName: String) {
    }

    override fun showTitleAndSubtitle(label: String, iban: String) {
    }

    /**
     * Shows the own-notes row; enableSubmit is the call that hides it again.
     */
    override fun setReference(reference: String?) {
        with(binding) {
            ownmessageContainer.isVisible = true
            ownmessage.text = reference
            ownmessageContainer.contentDescription =
                formatLabel(
                    R.string.Payment_CrossBorder_OwnNotes_Mandatory_Label,
                    reference
                )
        }
    }

    fun setAccount(account: String?, name: String?, number: String?) {
        with(binding) {
            fromAccountLabel.text = account
            fromAccountName.text = name
            fromAccountNumber.text = number

            // Read as one phrase per field, for example "Main. Savings. 1234".
            val desc = "$account. $name. $number"
            fromAccountContainer.contentDescription = desc
        }
    }

    override fun showPayeeDetails(toAccountLabel: String, recipientName: String, accountNumber: String) {
        with(binding) {
            // The this qualifier picks the binding's TextView, because the parameter of the same
            // name would otherwise shadow it.
            this.toAccountLabel.text = toAccountLabel
            toAccountName.text = recipientName
            toAccountNumber.text = accountNumber

            val desc = StringBuilder().append(toAccountLabel).append(". ")
                .append(recipientName).append(". ")
                .append(accountNumber)
                .toString()
            toAccountContainer.contentDescription = desc
        }
    }

    override fun showAccountDetails(
        sentAmount: String,
        receivedAmount: String,
        showRecipientGets: Boolean,
        showFee: Boolean
    ) {
        with(binding) {
            // Either the sent and received pair or the single recipient-gets row is shown;
            // receivedAmount fills both the received row and the recipient-gets row.
            amountSentContainer.isVisible = !showRecipientGets
            amountReceivedContainer.isVisible = !showRecipientGets
            recipientGetsContainer.isVisible = showRecipientGets

            amountSentContainer.contentDescription =
                formatLabel(
                    R.string.Payment_CrossBorderChooseCurrency_Charging_Amount,
                    sentAmount
                )
            amountReceivedContainer.contentDescription =
                formatLabel(
                    R.string.Payment_CrossBorderChooseCurrency_Recipient_Amount,
                    receivedAmount
                )
            recipientGetsContainer.contentDescription =
                formatLabel(
                    R.string.Payment_Fees_Recipient_Gets_Amount_Label,
                    receivedAmount
                )

            amountSent.text = sentAmount
            amountReceived.text = receivedAmount
            recipientGetsAmount.text = receivedAmount
        }
    }

    override fun showDate(paymentCodeDescription: String) {
        with(binding) {
            // Inside run, isVisible and contentDescription apply to the container, while
            // paymentCode still resolves to the binding's TextView through the outer with.
            paymentCodeContainer.run {
                isVisible = true
                paymentCode.text = paymentCodeDescription
                contentDescription =
                    formatLabel(R.string.Payment_CrossBorderPaymentCode_Label, paymentCodeDescription)
            }
        }
    }

    override fun showTransferDetails(totalAmountLabel: String, fees: String?, total: String?) {
        with(binding) {
            totalFees.text = fees
            totalAmount.text = total
            this.totalAmountLabel.text = totalAmountLabel

            // The total is appended only when it is non-null; for example "Total" and "105.00 EUR"
            // give "Total. 105.00 EUR", and a null total gives just "Total".
            val desc = StringBuilder(totalAmountLabel).apply {
                total?.let { append(". $it") }
            }.toString()

            totalAmountContainer.contentDescription = desc

            val b = formatLabel(R.string.Payment_Fees_Fee_Summary_label, fees)

            totalFeesContainer.contentDescription = b
        }
    }

    /**
     * Shows and fills the recipient bank name row; scrollToTop hides it.
     */
    override fun showNote(bankName: String?) {
        with(binding) {
            recipientBankNameContainer.isVisible = true
            recipientBankName.text = bankName
            recipientBankNameContainer.contentDescription =
                formatLabel(R.string.G_BankName, bankName)
        }
    }

    /**
     * Shows and fills the recipient bank address row; onDataReady hides it.
     */
    override fun showInfo(bankAddress: String?) {
        with(binding) {
            recipientBankAddressContainer.isVisible = true
            recipientBankAddress.text = bankAddress
            recipientBankAddressContainer.contentDescription =
                formatLabel(R.string.G_BankAddress, bankAddress)
        }
    }

    /**
     * Unlike the neighbouring methods, this leaves the country row's visibility unchanged.
     */
    override fun showLabel(countryName: String) {
        with(binding) {
            recipientBankCountry.text = countryName
            recipientBankCountryContainer.contentDescription =
                formatLabel(R.string.Payment_CountryOfDestination_Label, countryName)
        }
    }

    override fun showWarning(dateString: String) {
        with(binding) {
            dueDate.text = dateString
            dueDateContainer.contentDescription =
                formatLabel(R.string.G_DueDate, dateString)
        }
    }

    /**
     * The speed resource is resolved once for the text and again for the description.
     */
    override fun showTitleRes(speedRes: Int) {
        with(binding) {
            transferSpeed.text = getString(speedRes)
            transferSpeedContainer.contentDescription =
                formatLabel(R.string.Payment_TransferTypeHeader_Label, getString(speedRes))
        }
    }

    /**
     * Shows the recipient bank code row; hideProgress hides it.
     */
    override fun showMessage(recipientAccount: String?) {
        with(binding) {
            recipientBankCodeContainer.isVisible = true
            recipientBankCode.text = recipientAccount
            recipientBankCodeContainer.contentDescription =
                formatLabel(R.string.Payment_BankCode_Label, recipientAccount)

        }
    }

    /**
     * The same label resource serves both as the visible caption and as the start of the spoken
     * description.
     */
    override fun showErrorRes(label: Int, errorMessage: String?) {
        with(binding) {
            messageContainer.isVisible = true
            messageLabel.text = getString(label)
            message.text = errorMessage
            messageContainer.contentDescription =
                formatLabel(label, errorMessage)
        }
    }

    override fun showFullDetails(
        recipientAddressLabel: String,
        line1: String?,
        line2: String?,
        line3: String?,
        country: String?
    ) {
        with(binding) {
            addressContainer.isVisible = true
            // Each address line is hidden when it is null or empty, so an address with only a
            // country shows only the label and the country.
            recipientAddressLine1.isVisible = !line1.isNullOrEmpty()
            recipientAddressLine2.isVisible = !line2.isNullOrEmpty()
            recipientAddressCountry.isVisible = !country.isNullOrEmpty()
            this.recipientAddressLabel.text = recipientAddressLabel
            recipientAddressLine1.text = line1
            recipientAddressLine2.text = line2
            recipientAddressCountry.text = country

            // For example, label "Address", line1 "Main St 1", line2 null and country "Finland"
            // give "Address. Main St 1. Finland. ", with a trailing space.
            val desc = StringBuilder()
            desc.append("$recipientAddressLabel. ")
            if (!line1.isNullOrEmpty()) {
                desc.append("$line1. ")
            }
            if (!line2.isNullOrEmpty()) {
                desc.append("$line2. ")
            }
            if (!country.isNullOrEmpty()) {
                desc.append("$country. ")
            }
            addressContainer.contentDescription = desc.toString()
        }
    }

    override fun showAmount(url: String) {
        // Opens the URL in any app that handles ACTION_VIEW; if no app can, the user instead gets
        // an error-styled snackbar with the default error message.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            val snackbar = SnackbarBuilder(view, 0)
            snackbar.setErrorStyle()
            val context = requireContext()
            snackbar.message = ErrorMessages.getMessage(R.string.error_default, context, null)
            snackbar.show()
        }
    }

    override fun showStyledText(
        text: SpannableStringBuilder,
        termsLinkText: String,
        termStart: Int,
        termEnd: Int,
        productLinkText: String,
        policyStart: Int,
        policyEnd: Int
    ) {

        // Both spans receive the link text and this fragment; the terms range must come before the
        // privacy range for the index shifts below to hold.
        val select = AlternateUrlSpan(termsLinkText, this)
        val item = SelectableUrlSpan(productLinkText, this)

        // With an exclusive end, text inserted exactly at termEnd or policyEnd later falls outside
        // the link span, so the added spaces are not clickable.
        text.setSpan(select, termStart, termEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        text.setSpan(item, policyStart, policyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Appending the spanned text copies its spans into the new builder, so the insertions
        // below shift them along with the characters.
        val mutable = SpannableStringBuilder()
        mutable.append(text)

        // Add some space and a drawable to each link for indicating that the link
        // opens an external view
        mutable.insert(termEnd, " ")
        // The first insert moved every later index up by one, so the privacy link now ends at
        // policyEnd + 1; with termEnd 15 and policyEnd 26, the spaces land at 15 and 27.
        mutable.insert(policyEnd + 1, " ")

        val span = 18f
        val space = 4f

        val drawable = requireContext().getDrawable(NccR.drawable.ncc_outer_link)
        if (drawable != null) {
            val length = DisplayUtils.dpToPx(requireContext(), span)
            val padding = DisplayUtils.dpToPx(requireContext(), space)
            drawable.setTint(requireContext().getColor(NccR.color.ncc_linktext))
            // The icon is drawn in the box from 4 dp to 18 dp on both axes, converted to pixels,
            // so it is a 14 dp square inset from the top-left.
            drawable.setBounds(padding, padding, length, length)

            val termsAndConditionsSpan = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
            // Each ImageSpan covers only its one inserted space, so the icon replaces that space;
            // both spans share the same tinted drawable instance.
            mutable.setSpan(termsAndConditionsSpan, termEnd, termEnd + 1, 0)

            val privacyPolicySpan = ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM)
            // Without the drawable, the spaces are still inserted but no icons are drawn over
            // them.
            mutable.setSpan(privacyPolicySpan, policyEnd + 1, policyEnd + 2, 0)
        }

        // The plain text of the final spanned string is also passed to AccessibilityUtils, so the
        // spoken text includes the inserted spaces.
        val spanned = SpannedString(mutable)
        binding.termsInfoNote.run {
            isVisible = true
            setPrimaryText(spanned)
            AccessibilityUtils.appendOpenLinkDescription(this, spanned.toString())
        }
    }

    /**
     * This and the following overrides each hide one row that an earlier call made visible:
     * message (showErrorRes), address (showFullDetails), BIC (showRecipientError), bank name
     * (showNote), bank code (showMessage), own notes (setReference), payment code (showDate), bank
     * address (showInfo), and both charge rows (setFieldValue).
     */
    override fun showEmptyState() {
        binding.messageContainer.isVisible = false
    }

    override fun disableSubmit() {
        binding.addressContainer.isVisible = false
    }

    override fun navigateBack() {
        binding.recipientBankBicContainer.isVisible = false
    }

    override fun scrollToTop() {
        binding.recipientBankNameContainer.isVisible = false
    }

    override fun hideProgress() {
        binding.recipientBankCodeContainer.isVisible = false
    }

    override fun enableSubmit() {
        binding.ownmessageContainer.isVisible = false
    }

    override fun showNoResults() {
        binding.paymentCodeContainer.isVisible = false
    }

    override fun onDataReady() {
        binding.recipientBankAddressContainer.isVisible = false
    }

    override fun dismiss() {
        with(binding) {
            transferChargesContainer.isVisible = false
            chargesPaidContainer.isVisible = false
        }
    }

    override fun onResume() {
        super.onResume()
        EventUtils.sendEventWithDefaults(this, "/international-payment/summary")
        // Returns early when there is no presenter; otherwise the cache is reloaded on every
        // resume, which can repeat a load already done by the restore in onViewCreated.
        val formPresenter = presenter as PaymentFormPresenter? ?: return
        val cache = formPresenter.cache
        val data = cache.activeTransaction
        val payment = cache.selectedPayment
        if (data != null && payment != null) {
            formPresenter.loadPayment(payment, data)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val formPresenter = presenter as PaymentFormPresenter
        // These keys must match those read in onViewCreated; they differ from the keys moveToNext
        // puts into its fragment result.
        outState.putParcelable("PAYMENT_DATA", formPresenter.paymentData)
        outState.putParcelable("PAYMENT", formPresenter.payment)
        super.onSaveInstanceState(outState)
    }

    /** The summary's account rows with the balance line of the form presenter; this layout shows no balance. */
    override fun showSummary(payee: String?, account: String?, amount: String?, reference: String?) =
        setAccount(payee, account, amount)

    /**
     * Hands the confirmed payment to the form host under "REQUEST_SUMMARY", with the keys the
     * payment information step uses for the same pair.
     */
    private fun moveToNext() {
        // The result bundle carries no edit page number, which tells it apart from the edit
        // results that moveToTarget posts under the same key.
        val formPresenter = presenter as PaymentFormPresenter
        parentFragmentManager.setFragmentResult(
            "REQUEST_SUMMARY",
            bundleOf("EXTRA_PAYMENT" to formPresenter.payment, "payment_data" to formPresenter.paymentData)
        )
    }

    /** Asks the form host, under "REQUEST_SUMMARY", to go back to form page [page] for editing. */
    private fun moveToTarget(page: Int) {
        // The 15000 under "RESULT_OK" is sent unchanged next to the page index, which is one of
        // the EDIT_PAGE constants.
        parentFragmentManager.setFragmentResult(
            "REQUEST_SUMMARY",
            bundleOf("RESULT_OK" to 15000, "EXTRA_EDIT_PAGE_NUMBER" to page)
        )
    }

    override fun onDestroyView() {
        // Clearing the binding before super releases the view references, and after this the
        // binding getter throws.
        viewBinding = null
        super.onDestroyView()
    }

    companion object {
        /** Pages of the cross-border form: accounts, bank details, payment information. */
        private const val EDIT_PAGE_ACCOUNT = 0
        private const val EDIT_PAGE_BANK_DETAILS = 1
        private const val EDIT_PAGE_PAYMENT_INFO = 2
    }
}
