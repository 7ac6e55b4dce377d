/*
 * Shows the read-only summary of an international payment: it inflates a fixed layout into a view
 * binding, and the presenter then fills rows and shows or hides their containers through the
 * FormSection callbacks. Most callbacks write a value into a row's rightText and build an
 * accessibility description as label, ". ", value through formatDescription. The binding exists
 * only between onCreateView and onDestroyView, and every callback reaches views through
 * getBinding, so callbacks outside that window throw. Payment state is saved in
 * onSaveInstanceState under two keys that onViewCreated reads back. onResume reloads the payment
 * from the presenter's cache whenever both cached values are present.
 */
package app.ui.listeners2

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.viewbinding.ViewBindings
import app.actions.FormSection
import app.analytics2.ScreenInfo
import app.common.features.FeatureFlags
import app.compose.core.KoinScopes
import app.crossborder.PaymentFormPresenter
import app.fragment.HeaderOverlapFragment
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.payment.cache.PresenterView
import app.presenter.Presenter
import app.ui.insets.AccessibilityUtils
import app.ui.util.ErrorMessages
import app.ui.util.EventUtils
import app.ui6.ResourceStringProvider
import builders.ToStringAppender
import com.cydalia.ncc.SnackbarBuilder
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import nb.features.payment.crossborder.R as AppResources
import nb.features.payment.crossborder.view.CrossborderCutoffActivity

/**
 * Implements FormSection so the presenter can drive the rows, and ScreenInfo for the screen
 * category, url, text and top-level flag returned near the end of the class.
 */
class CrossborderSummaryFragment : HeaderOverlapFragment<FormSection, mvp.Presenter<FormSection>>(), FormSection, ScreenInfo {

    /**
     * Non-null only from onCreateView until onDestroyView clears it; read it through getBinding so
     * that a use outside that window fails at once.
     */
    @JvmField
    var binding: PaymentCrossborderFormSummaryV2Binding? = null

    /**
     * Same path that onResume sends with the screen event.
     */
    override fun getCategory(): String? = "/international-payment/summary"

    /**
     * Resolves all three dependencies from this fragment's Koin scope, with a separate scopeOf
     * lookup for each, and hands the app's package name to the presenter.
     */
    override fun createPresenter(): mvp.Presenter<FormSection> {
        val appVariant: AppVariant = KoinScopes.scopeOf(this).get(AppVariant::class, null, null)
        val featureFlags: FeatureFlags = KoinScopes.scopeOf(this).get(FeatureFlags::class, null, null)
        val presenterCache: PresenterView = KoinScopes.scopeOf(this).get(PresenterView::class, null, null)
        return PaymentFormPresenter(
            appVariant, featureFlags, presenterCache, requireContext().packageName
        )
    }

    /**
     * attachToRoot is false because the fragment machinery attaches the returned view itself; the
     * root is cast to ScrollView, so a layout whose root is another type fails here with
     * ClassCastException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(
            AppResources.layout.payment_crossborder_form_summary_v2,
            container,
            false
        )

        // Looks up a child of the inflated layout, failing on the first id it lacks
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Arguments are positional and must follow the binding constructor's parameter order; a
        // layout missing any of these ids stops inflation with the resource name in the message,
        // so layout and binding must change together.
        binding = PaymentCrossborderFormSummaryV2Binding(
            root as ScrollView,
            requireChild(AppResources.id.additional_fees),
            requireChild(AppResources.id.address_container),
            requireChild(AppResources.id.amount_received),
            requireChild(AppResources.id.amount_received_container),
            requireChild(AppResources.id.amount_sent),
            requireChild(AppResources.id.amount_sent_container),
            requireChild(AppResources.id.charges_paid),
            requireChild(AppResources.id.charges_paid_container),
            requireChild(AppResources.id.cutoff_times),
            requireChild(AppResources.id.due_date),
            requireChild(AppResources.id.edit_account_info_link),
            requireChild(AppResources.id.edit_account_info_link_title),
            requireChild(AppResources.id.edit_bank_details_link),
            requireChild(AppResources.id.edit_bank_details_link_title),
            requireChild(AppResources.id.edit_payment_info_link),
            requireChild(AppResources.id.edit_payment_info_link_title),
            requireChild(AppResources.id.exchange_rate),
            requireChild(AppResources.id.exchange_rate_container),
            requireChild(AppResources.id.from_account),
            requireChild(AppResources.id.message),
            requireChild(AppResources.id.message_container),
            requireChild(AppResources.id.own_message),
            requireChild(AppResources.id.own_message_container),
            requireChild(AppResources.id.own_transfer_container),
            requireChild(AppResources.id.own_transfer_container_v2),
            requireChild(AppResources.id.payment_code),
            requireChild(AppResources.id.payment_code_container),
            requireChild(AppResources.id.payment_code_info),
            requireChild(AppResources.id.payment_code_info_container),
            requireChild(AppResources.id.recipient_address),
            requireChild(AppResources.id.recipient_bank_address),
            requireChild(AppResources.id.recipient_bank_address_container),
            requireChild(AppResources.id.recipient_bank_bic),
            requireChild(AppResources.id.recipient_bank_bic_container),
            requireChild(AppResources.id.recipient_bank_code),
            requireChild(AppResources.id.recipient_bank_code_container),
            requireChild(AppResources.id.recipient_bank_country),
            requireChild(AppResources.id.recipient_bank_name),
            requireChild(AppResources.id.recipient_bank_name_container),
            requireChild(AppResources.id.recipient_full_name),
            requireChild(AppResources.id.recipient_gets),
            requireChild(AppResources.id.recipient_gets_container),
            requireChild(AppResources.id.standard_fee),
            requireChild(AppResources.id.standard_fee_container),
            requireChild(AppResources.id.to_account),
            requireChild(AppResources.id.to_account_container),
            requireChild(AppResources.id.to_account_iban),
            requireChild(AppResources.id.total_amount),
            requireChild(AppResources.id.total_amount_container),
            requireChild(AppResources.id.total_fees),
            requireChild(AppResources.id.total_fees_container),
            requireChild(AppResources.id.transfer_charges),
            requireChild(AppResources.id.transfer_charges_container),
            requireChild(AppResources.id.transfer_speed)
        )
        // getBinding cannot throw here because binding was assigned just above.
        val d = getBinding()
        // Applied to all three link titles before their text is read into the descriptions below.
        AccessibilityUtils.accessibilityNoHeader(d.editAccountInfoLinkTitle, true)
        AccessibilityUtils.accessibilityNoHeader(d.editBankDetailsLinkTitle, true)
        AccessibilityUtils.accessibilityNoHeader(d.editPaymentInfoLinkTitle, true)
        // Each description is the G_Edit string, a space, then the title's text as inflated; later
        // changes to a title's text do not update it.
        d.editAccountInfoLink.contentDescription = getString(R.string.G_Edit) + " " + d.editAccountInfoLinkTitle.text
        d.editBankDetailsLink.contentDescription = getString(R.string.G_Edit) + " " + d.editBankDetailsLinkTitle.text
        d.editPaymentInfoLink.contentDescription = getString(R.string.G_Edit) + " " + d.editPaymentInfoLinkTitle.text
        return getBinding().root
    }

    /**
     * Resolved on first use, which is the first setLoading call, and then reused; it is a separate
     * lookup from the one in createPresenter.
     */
    private val featureToggles: FeatureFlags by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinScopes.scopeOf(this).get<FeatureFlags>(FeatureFlags::class, null, null)
    }

    /**
     * Throws IllegalStateException without a message, for example when the presenter calls a view
     * method after onDestroyView.
     */
    fun getBinding(): PaymentCrossborderFormSummaryV2Binding {
        return binding ?: throw IllegalStateException()
    }

    /**
     * Runs after onCreateView, so the binding is set and the three edit links exist when their
     * listeners are attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getBinding()
        // The three links get different listener classes, each built from this fragment and the
        // value 0.
        binding.editAccountInfoLink.setOnClickListener(MultiActionClickListener(0, this))
        binding.editBankDetailsLink.setOnClickListener(MultiTargetClickListener(0, this))
        binding.editPaymentInfoLink.setOnClickListener(ContextClickListener(this, 0))
        // The cast relies on createPresenter returning a PaymentFormPresenter; the string provider
        // is set before the restore below calls loadPayment.
        val presenter = presenter as PaymentFormPresenter
        presenter.setStringProvider(ResourceStringProvider(resources))

        // Only on recreation; the keys match onSaveInstanceState. If a saved value was null,
        // getParcelable returns null and requireNotNull throws IllegalArgumentException.
        if (savedInstanceState != null) {
            val reservation = requireNotNull(
                BundleCompat.getParcelable(
                    savedInstanceState,
                    "PAYMENT_DATA",
                    Reservation::class.java
                )
            )
            val transfer = requireNotNull(BundleCompat.getParcelable(savedInstanceState, "PAYMENT", Transfer::class.java))
            // loadPayment takes the transfer first and the reservation second.
            presenter.loadPayment(transfer, reservation)
        }
    }

    /**
     * Cleared before super so the view tree is not held past the view's lifetime; callbacks after
     * this point fail in getBinding.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Runs on every resume, including right after a restore, so loadPayment can run twice: once
     * from onViewCreated and once from the cache here.
     */
    override fun onResume() {
        super.onResume()

        EventUtils.sendEventWithDefaults(this, "/international-payment/summary")
        // The safe cast yields null when there is no presenter or it is of another type, and then
        // nothing is reloaded.
        val p = presenter as PaymentFormPresenter?
        if (p != null) {
            // activeTransaction fills the reservation slot and selectedPayment the transfer slot;
            // loading happens only when both are non-null.
            val d = p.cache.activeTransaction
            val t = p.cache.selectedPayment
            if (d != null && t != null) {
                p.loadPayment(t, d)
            }
        }
    }

    /**
     * Opens the cutoff screen as a new activity on top of the current one.
     */
    override fun showSuccess() {
        startActivity(Intent(requireActivity(), CrossborderCutoffActivity::class.java))
    }

    /**
     * Opens the url in any app that handles ACTION_VIEW; when none is installed, an error-styled
     * snackbar with the default error text appears instead.
     */
    override fun showAmount(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (error: ActivityNotFoundException) {
            val snackbar = SnackbarBuilder(view, 0)
            snackbar.setErrorStyle()
            val context = requireContext()
            snackbar.text = ErrorMessages.getLocalizedError(R.string.error_default, context, null)
            snackbar.show()
        }
    }

    /**
     * Only hides the standard-fee row, the one that showHint makes visible.
     */
    override fun hideKeyboard() {
        getBinding().run {
            standardFeeContainer.visibility = View.GONE
        }
    }

    /**
     * Only hides the bank-name row, the one that showNote makes visible.
     */
    override fun scrollToTop() {
        getBinding().run {
            recipientBankNameContainer.visibility = View.GONE
        }
    }

    /**
     * Only hides the BIC row, the one that showRecipientError makes visible.
     */
    override fun navigateBack() {
        getBinding().recipientBankBicContainer.visibility = View.GONE
    }

    /**
     * Sets the due-date row's value and description without touching its visibility.
     */
    override fun showWarning(dateString: String) {
        getBinding().dueDate.run {
            rightText = dateString
            contentDescription = formatDescription(R.string.G_DueDate, dateString)
        }
    }

    /**
     * Only hides the own-message row, the one that setReference makes visible.
     */
    override fun enableSubmit() {
        getBinding().ownMessageContainer.visibility = View.GONE
    }

    /**
     * Only hides the recipient-address row, the one that showFullDetails makes visible.
     */
    override fun disableSubmit() {
        getBinding().addressContainer.visibility = View.GONE
    }

    /**
     * Only hides the payment-purpose row, the one that showCountry makes visible.
     */
    override fun showProgress() {
        getBinding().paymentCodeInfoContainer.visibility = View.GONE
    }

    /**
     * Only hides the bank-code row, the one that showMessage makes visible.
     */
    override fun hideProgress() {
        getBinding().recipientBankCodeContainer.visibility = View.GONE
    }

    /**
     * Only hides the exchange-rate row, the one that showBic makes visible.
     */
    override fun showConfirmDialog() {
        getBinding().exchangeRateContainer.visibility = View.GONE
    }

    /**
     * Shows the exchange-rate row; with text null the description is only the label and rightText
     * is null.
     */
    override fun showBic(text: String?) {
        getBinding().run {
            exchangeRateContainer.visibility = View.VISIBLE
            exchangeRate.run {
                rightText = text
                contentDescription =
                    formatDescription(R.string.Payment_Fees_Estimated_Exchange_Rate_No_Asterisk_Label, text)
            }
        }
    }

    /**
     * z decides whether the own-transfer row is shown; the feature flag picks which of the two
     * containers gets that visibility and description, and the other container keeps its state.
     * The description is the label, ". ", then the G_Yes string.
     */
    override fun setLoading(z: Boolean) {
        getBinding().run {
            val stringList =
                formatDescription(R.string.Payment_Crossborder_Owntransfer_Label, getString(R.string.G_Yes))
            val ownTransferV2 = featureToggles.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER_V2)

            if (ownTransferV2) {
                ownTransferContainerV2.run {
                    visibility = if (z) View.VISIBLE else View.GONE
                    contentDescription = stringList
                }
            } else {
                ownTransferContainer.run {
                    visibility = if (z) View.VISIBLE else View.GONE
                    contentDescription = stringList
                }
            }
        }
    }

    /**
     * The same resource string is both the row's primaryText and the start of its description;
     * with text null the description is only that string.
     */
    override fun showErrorRes(resId: Int, text: String?) {
        getBinding().run {
            messageContainer.visibility = View.VISIBLE
            val titleString = getString(resId)
            message.run {
                primaryText = titleString
                rightText = text
                contentDescription = formatDescription(resId, text)
            }
        }
    }

    /**
     * Fills the totals without changing visibility, which setToggles controls. For example, label
     * "Total" with amount "105" gives the description "Total. 105", and with amount null just
     * "Total".
     */
    override fun showTransferDetails(totalAmountLabel: String, charges: String?, amount: String?) {
        getBinding().run {
            totalFees.rightText = charges
            totalAmount.apply {
                rightText = amount
                primaryText = totalAmountLabel
            }
            totalAmountContainer.contentDescription = amount?.let { "$totalAmountLabel. $amount" } ?: totalAmountLabel
            totalFeesContainer.contentDescription =
                formatDescription(R.string.Payment_Fees_Fee_Summary_label, charges)
        }
    }

    /**
     * Only hides the payment-code row, the one that showDate makes visible.
     */
    override fun showNoResults() {
        getBinding().paymentCodeContainer.visibility = View.GONE
    }

    /**
     * Shows the bank-address row; onDataReady hides it again.
     */
    override fun showInfo(text: String?) {
        getBinding().run {
            recipientBankAddressContainer.visibility = View.VISIBLE
            recipientBankAddress.run {
                rightText = text
                contentDescription = formatDescription(R.string.G_BankAddress, text)
            }
        }
    }

    /**
     * Writes the same row and label as showTitleRes, so whichever of the two runs last sets the
     * text.
     */
    override fun showCurrency(speedString: String) {
        getBinding().transferSpeed.run {
            rightText = speedString
            contentDescription = formatDescription(R.string.Payment_TransferTypeHeader_Label, speedString)
        }
    }

    /**
     * Shows the BIC row; navigateBack hides it again.
     */
    override fun showRecipientError(text: String?) {
        getBinding().run {
            recipientBankBicContainer.visibility = View.VISIBLE
            recipientBankBic.run {
                rightText = text
                contentDescription = formatDescription(R.string.G_BICSWIFT_Label, text)
            }
        }
    }

    /**
     * Shows the cutoff-times view with no title; this@ is needed because inside run, this is the
     * cutoff-times view and not the fragment.
     */
    override fun clearForm() {
        getBinding().cutoffTimes.run {
            visibility = View.VISIBLE
            title = null
            onCtaClicked = CutoffTimesCtaListener(0, this@CrossborderSummaryFragment)
        }
    }

    /**
     * A null argument appears as the text null in the templated value. For example, sender "A",
     * recipient "B" and amount "10" give the value "A\nB\n(10)".
     */
    override fun showSummary(
        date: String?,
        sender: String?,
        recipient: String?,
        amount: String?
    ) {
        getBinding().run {
            fromAccount.apply {
                primaryText = date
                rightText = "$sender\n$recipient\n($amount)"
                contentDescription = buildString {
                    // The date and sender go through ToStringAppender, while recipient and amount
                    // are appended directly, with amount last and no trailing separator.
                    ToStringAppender.appendFields(this, date, ". ", sender, ". ")
                    append(recipient).append(". ").append(amount)
                }
            }
        }
    }

    /**
     * Exactly one of the two charges rows is visible: when showRecipientPays is true only
     * transferChargesContainer shows, and when it is false only chargesPaidContainer. Both rows
     * get the same text and description, so switching the flag later needs no refill.
     */
    override fun setFieldValue(text: String?, showRecipientPays: Boolean) {
        getBinding().run {
            transferChargesContainer.visibility = if (showRecipientPays) View.VISIBLE else View.GONE
            chargesPaidContainer.visibility = if (showRecipientPays) View.GONE else View.VISIBLE
            transferCharges.rightText = text
            chargesPaid.rightText = text

            transferChargesContainer.contentDescription =
                formatDescription(R.string.Payments_Household_Transfer_Charges, text)
            chargesPaidContainer.contentDescription =
                formatDescription(R.string.Payments_Household_Transfer_Charges, text)
        }
    }

    /**
     * Sets the bank-country row without changing its visibility.
     */
    override fun showLabel(countryName: String) {
        getBinding().recipientBankCountry.run {
            rightText = countryName
            contentDescription = formatDescription(R.string.G_BeneficiaryBankCountry, countryName)
        }
    }

    /**
     * Hides both charges rows, while setFieldValue always leaves one of them visible.
     */
    override fun dismiss() {
        getBinding().run {
            transferChargesContainer.visibility = View.GONE
            chargesPaidContainer.visibility = View.GONE
        }
    }

    /**
     * Shows the payment-code row; showNoResults hides it again.
     */
    override fun showDate(paymentCodeDescription: String) {
        getBinding().run {
            paymentCodeContainer.visibility = View.VISIBLE

            paymentCode.run {
                rightText = paymentCodeDescription
                contentDescription =
                    formatDescription(R.string.Payment_CrossBorderPaymentCode_Label, paymentCodeDescription)
            }
        }
    }

    /**
     * Shows the payment-purpose row; showProgress hides it again.
     */
    override fun showCountry(info: String) {
        getBinding().run {
            paymentCodeInfoContainer.visibility = View.VISIBLE
            paymentCodeInfo.run {
                rightText = info
                contentDescription = formatDescription(R.string.Payment_CrossBorder_PaymentPurpose_Title, info)
            }
        }
    }

    /**
     * Shows the bank-code row; hideProgress hides it again.
     */
    override fun showMessage(messageString: String?) {
        getBinding().run {
            recipientBankCodeContainer.visibility = View.VISIBLE
            recipientBankCode.run {
                rightText = messageString
                contentDescription = formatDescription(
                    R.string.Payment_BankCode_Label,
                    messageString
                )
            }
        }
    }

    /**
     * Looks up the resource twice, once for the text and once inside the description, and both
     * lookups give the same string.
     */
    override fun showTitleRes(resId: Int) {
        getBinding().run {
            val titleString = getString(resId)
            transferSpeed.run {
                rightText = titleString
                contentDescription = formatDescription(R.string.Payment_TransferTypeHeader_Label, getString(resId))
            }
        }
    }

    /**
     * Shows the own-message row; enableSubmit hides it again.
     */
    override fun setReference(text: String?) {
        getBinding().run {
            ownMessageContainer.visibility = View.VISIBLE
            ownMessage.run {
                rightText = text
                contentDescription = formatDescription(
                    R.string.Payment_CrossBorder_OwnNotes_Mandatory_Label,
                    text
                )
            }
        }
    }

    /**
     * Changes the caller's builder in place and displays nothing itself. Each start must not
     * exceed its end and both must lie within the text, or setSpan throws. Because the spans are
     * INCLUSIVE_EXCLUSIVE, text inserted at a span's start joins the span and text at its end does
     * not.
     */
    override fun showStyledText(
        text: SpannableStringBuilder,
        termsLinkText: String,
        termsStart: Int,
        termsEnd: Int,
        productLinkText: String,
        productStart: Int,
        productEnd: Int
    ) {
        // The terms range gets SecondLinkSpan and the product range gets FirstLinkSpan; both hold
        // this fragment.
        val spanTermsLink = SecondLinkSpan(termsLinkText, this)
        val spanProductLink = FirstLinkSpan(productLinkText, this)
        text.setSpan(spanTermsLink, termsStart, termsEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        text.setSpan(spanProductLink, productStart, productEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * Shows the standard-fee row; hideKeyboard hides it again.
     */
    override fun showHint(feeString: String) {
        getBinding().run {
            standardFeeContainer.visibility = View.VISIBLE

            standardFee.run {
                rightText = feeString
                contentDescription =
                    formatDescription(R.string.Payment_CrossBorder_FeesAndCalculation_NonSEPA_Charges, feeString)
            }
        }
    }

    /**
     * Shows the bank-name row; scrollToTop hides it again.
     */
    override fun showNote(text: String?) {
        getBinding().run {
            recipientBankNameContainer.visibility = View.VISIBLE
            recipientBankName.run {
                rightText = text
                contentDescription = formatDescription(R.string.G_BankName, text)
            }
        }
    }

    /**
     * Unlike formatDescription, this description ends with a period, for example "Label. IBAN.".
     */
    override fun showTitleAndSubtitle(label: String, iban: String) {
        getBinding().toAccountIban.run {
            primaryText = label
            rightText = iban
            contentDescription = "$label. $iban."
        }
    }

    /**
     * Null and empty parts are dropped before joining. For example, address "A", additionalAddress
     * null, zipCode "Z" and country "" give the value "A,\nZ" and the description "Label. A. Z".
     */
    override fun showFullDetails(
        recipientAddressLabel: String,
        address: String?,
        additionalAddress: String?,
        zipCode: String?,
        country: String?
    ) {
        getBinding().run {
            addressContainer.visibility = View.VISIBLE
            recipientAddress.run {
                primaryText = recipientAddressLabel
                rightText =
                    listOf(address, additionalAddress, zipCode, country).filter { !it.isNullOrEmpty() }
                        .joinToString(",\n")
                contentDescription = listOf(recipientAddressLabel, address, additionalAddress, zipCode, country)
                    .filter { !it.isNullOrEmpty() }
                    .joinToString(". ")
            }
        }
    }

    /**
     * Builds its description inline as "label. name." rather than through formatDescription.
     */
    override fun showPair(label: String, fullName: String) {
        getBinding().recipientFullName.run {
            primaryText = label
            rightText = fullName
            contentDescription = "$label. $fullName."
        }
    }

    /**
     * Only hides the message row, the one that showErrorRes makes visible.
     */
    override fun showEmptyState() {
        getBinding().messageContainer.visibility = View.GONE
    }

    /**
     * The totals row shows whenever showTotalPaid is true, and the fees row needs
     * transferChargesHidden to be false as well. So (true, false) shows both, (true, true) shows
     * only the totals, and (false, any) hides both.
     */
    override fun setToggles(showTotalPaid: Boolean, transferChargesHidden: Boolean) {
        getBinding().run {
            totalAmountContainer.visibility = if (showTotalPaid) View.VISIBLE else View.GONE
            totalFeesContainer.visibility =
                if (showTotalPaid && !transferChargesHidden) View.VISIBLE else View.GONE
        }
    }

    /**
     * An empty recipientName hides the whole container and leaves the earlier texts of toAccount
     * in place.
     */
    override fun showPayeeDetails(toAccountLabel: String, recipientName: String, accountNumber: String) {
        getBinding().run {
            if (recipientName.isNotEmpty()) {
                toAccountContainer.run {
                    visibility = View.VISIBLE
                    toAccount.run {
                        primaryText = toAccountLabel
                        rightText = "$recipientName\n($accountNumber)"
                        contentDescription =
                            "$toAccountLabel. " + buildString {
                                ToStringAppender.appendFields(
                                    this, recipientName, ". ",
                                    accountNumber, "."
                                )
                            }
                    }
                }
            } else {
                toAccountContainer.visibility = View.GONE
            }
        }
    }

    /**
     * showTotalPaid chooses between the sent/received pair and the single recipient-gets row. The
     * labels for the pair depend on whether the two amount strings are equal and then on
     * homeCurrencyReceiver.
     */
    override fun showAccountDetails(
        sentAmount: String,
        receivedAmount: String,
        showTotalPaid: Boolean,
        homeCurrencyReceiver: Boolean
    ) {
        getBinding().run {
            amountSentContainer.visibility = if (showTotalPaid) View.GONE else View.VISIBLE
            amountReceivedContainer.visibility = if (showTotalPaid) View.GONE else View.VISIBLE

            recipientGetsContainer.visibility = if (showTotalPaid) View.VISIBLE else View.GONE
            // The strings are compared exactly, so "100" and "100.00" count as different and
            // amountSent stays visible.
            amountSent.visibility = if (sentAmount.equals(receivedAmount)) View.GONE else View.VISIBLE
            // In the equal case only amountReceived is relabelled; amountSent is hidden with its
            // previous label and description.
            if (sentAmount.equals(receivedAmount)) {
                amountReceived.primaryText = getString(R.string.Payment_Fees_Recipient_Gets_Amount_Label)
                amountReceived.contentDescription =
                    formatDescription(R.string.Payment_Fees_Recipient_Gets_Amount_Label, receivedAmount)
            } else if (homeCurrencyReceiver) {
                amountSent.primaryText =
                    getString(R.string.Payment_CrossBorder_FeesAndCalculation_Debited)
                amountReceived.primaryText = getString(R.string.Payment_Fees_Recipient_Gets_Amount_Estimate_Label)
                amountSent.contentDescription = formatDescription(R.string.Payment_CrossBorder_FeesAndCalculation_Debited, sentAmount)
                amountReceived.contentDescription = formatDescription(
                    R.string.Payment_Fees_Recipient_Gets_Amount_Estimate_Label,
                    receivedAmount
                )
            } else {
                amountSent.primaryText =
                    getString(R.string.Payment_CrossBorder_EstimatedAmount_Text)
                amountReceived.primaryText =
                    getString(R.string.Payment_Fees_Recipient_Gets_Amount_Label)
                amountSent.contentDescription =
                    formatDescription(R.string.Payment_CrossBorder_EstimatedAmount_Text, sentAmount)
                amountReceived.contentDescription = formatDescription(R.string.Payment_Fees_Recipient_Gets_Amount_Label, receivedAmount)
            }
            // The three values and the recipient-gets description are set whatever branch ran, so
            // the hidden rows also hold current values.
            recipientGets.contentDescription =
                formatDescription(R.string.Payment_Fees_Recipient_Gets_Amount_Label, receivedAmount)
            amountSent.rightText = sentAmount
            amountReceived.rightText = receivedAmount
            recipientGets.rightText = receivedAmount
        }
    }

    /**
     * Sets the text of the fee view itself, which has no separate container; hideError hides it
     * again.
     */
    override fun showBankName(feesString: String) {
        getBinding().additionalFees.run {
            visibility = View.VISIBLE
            text = feesString
        }
    }

    override fun hideError() {
        getBinding().additionalFees.visibility = View.GONE
    }

    /**
     * Only hides the bank-address row, the one that showInfo makes visible.
     */
    override fun onDataReady() {
        getBinding().recipientBankAddressContainer.visibility = View.GONE
    }

    /**
     * Always returns null, as does getText2 below.
     */
    override fun getUrl(): String? = null

    override fun getText2(): CharSequence? = null

    override fun isTopLevel() = true

    /**
     * Stores the presenter's current values before super; either may be null, and a null value
     * makes the restore in onViewCreated throw.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val presenter = presenter as PaymentFormPresenter

        outState.putParcelable("PAYMENT_DATA", presenter.paymentData)
        outState.putParcelable("PAYMENT", presenter.payment)
        super.onSaveInstanceState(outState)
    }

    /**
     * @param text string resource of the label
     * @param contentText value following the label, if any
     * @return the label, followed by ". " and the value when the value is not null
     */
    fun formatDescription(@StringRes text: Int, contentText: String?): String {
        // An empty contentText still appends the separator: for example, label "Bank name" with ""
        // gives "Bank name. ", while with null it gives only "Bank name".
        val context = getString(text)
        return buildString {
            append(context)
            if (contentText != null) {
                append(". $contentText")
            }
        }
    }
}
