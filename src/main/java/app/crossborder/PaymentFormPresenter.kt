/*
 * Fills a cross-border payment form view from a Transfer and a Reservation and exposes two link
 * actions. setStringProvider must run first: it stores the lateinit provider that loadPayment
 * reads throughout, builds the styled terms text for variant type 1, and clears the form.
 * loadPayment then pushes labels, amounts, fees and messages to the view in a fixed order. Most
 * optional values either call a "show" method or, when absent, call a different view method
 * instead. The CROSSBORDER_PAYMENT_FORM_V2 flag switches between a fee-aware path that reads the
 * reservation's stage fees and a plain label path.
 */
package app.crossborder

import text.Strings
import mvp.BasePresenter
import accountformat.AccountNumberFormatter
import address.BeneficiaryType
import android.text.SpannableStringBuilder
import app.actions.PaymentFormView
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.common.features.FeatureFlags
import app.factories.NumberFormats
import app.factories.formatOrDefault
import app.loan.invoice.PaymentSpeed
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.payment.cache.PresenterView
import app.payment.fees.CurrencyUtils
import app.payment.fees.PaymentFeeFormatter
import app.payment.fees.isMarketThree
import app.payment.fees.termsUrl
import app.payment.ui2.CountryNames
import app.payment.ui2.PaymentUtils
import app.ui6.ResourceStringProvider
import currency.currencyFor
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import java.math.BigDecimal

class PaymentFormPresenter(
    private val variant: AppVariant,
    private val features: FeatureFlags,
    val cache: PresenterView,
    private val packageName: String
) : BasePresenter<PaymentFormView>() {

    /**
     * Placeholder built from an empty builder. loadPayment replaces it before any of its fields
     * are read.
     */
    var paymentData = Reservation(Reservation.Builder())
    var payment = Transfer()

    /**
     * Read by loadPayment and the terms text setup. Calling loadPayment before setStringProvider
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var stringProvider: ResourceStringProvider

    fun openProductDescription() {
        Analytics.tracker.trackInteraction("open-product-description", InteractionEvent.ComponentType.LINK, null)

        // A URL is chosen only for variant type 1 with language 1, 2 or 4. Every other combination
        // passes an empty string to the view.
        val url = when {
            variant.type == 1 -> {
                when (variant.language) {
                    1 -> "https://www.bank.example/en/personal/our-services/accounts-payments/valuuttamaksu.html#tab=Product-description"
                    2 -> "https://www.bank.example/henkiloasiakkaat/palvelumme/tilit-maksut/valuuttamaksu.html#tab=Tuotekuvaus"
                    4 -> "https://www.bank.example/sv/privat/vara-tjanster/konton-betalningar/valutabetalning.html#tab=Produktbeskrivning"
                    else -> ""
                }
            }

            else -> ""
        }

        view.showAmount(url)
    }

    fun loadPayment(payment: Transfer, paymentData: Reservation) {
        this.payment = payment
        // Stores a new Reservation built from a builder seeded with the argument, not the argument
        // itself.
        this.paymentData = Reservation(Reservation.Builder(paymentData))

        val fromAccountTitle = stringProvider.getString(
            if (variant.type == 1) {
                R.string.Payments_Household_FromAccount
            } else {
                R.string.Payment_FromAccount_Label
            }
        )
        val accountName = this.paymentData.subtitle
        val accountNumber = this.paymentData.description
        val accountBalance = this.paymentData.thumbnail?.balance.formatOrDefault(null) +
                " " + this.paymentData.thumbnail?.balanceText

        view.showSummary(fromAccountTitle, accountName, accountNumber, accountBalance)

        val toAccountTitle = stringProvider.getString(R.string.Payments_Household_ToAccount)

        val accountToNumber = AccountNumberFormatter.formatForCountry(BeneficiaryType.CROSS_BORDER, payment.to)
        // With the V2 flag, the payee line shows the publisher only when it differs from the
        // author and is empty otherwise, because the author is shown on its own through showPair
        // below. Without the flag, the author is used.
        val recipientNameLabel = if (features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)) {
            this.paymentData.publisher.takeIf { it != this.paymentData.author }.orEmpty()
        } else {
            this.paymentData.author.orEmpty()
        }

        view.showPayeeDetails(toAccountTitle, recipientNameLabel, accountToNumber)

        val recipientLabel = stringProvider.getString(R.string.Payment_CrossBorder_RecipientName)
        view.showPair(recipientLabel, this.paymentData.author.orEmpty())

        val recipientIban = stringProvider.getString(R.string.Payment_CrossBorder_Account_IBAN)
        view.showTitleAndSubtitle(recipientIban, accountToNumber)

        val beneficiary = PaymentUtils.buildBeneficiary(variant, payment)
        val country = CountryNames.countryName(variant.locale, stringProvider, beneficiary.countryCode)
        val addressLabel = stringProvider.getString(when (variant.type) {
            0 -> R.string.Recipient_Details_Recipient_Address
            else -> R.string.Payment_CrossBorder_InfoBox_RecipientAddress_Title
        })

        when {
            beneficiary.addressLine1.isNullOrEmpty() && beneficiary.addressLine2.isNullOrEmpty() &&
                    beneficiary.addressLine3.isNullOrEmpty() && country.isEmpty() -> {
                view.disableSubmit()
            }

            variant.isMarketThree() -> view.showFullDetails(addressLabel, "${beneficiary.addressLine1.orEmpty()}${beneficiary.addressLine2.orEmpty()}", null, null, country)

            else -> view.showFullDetails(addressLabel, beneficiary.addressLine1, beneficiary.addressLine2, beneficiary.addressLine3, country)
        }

        // The loading flag mirrors the reservation's approved value.
        view.setLoading(this.paymentData.approved)
        // Each of the next optional texts (footer, headline, caption, summary) is shown when
        // present. When it is null or empty, a different view action runs instead, so exactly one
        // call is made per field.
        when {
            this.paymentData.footer.isNullOrEmpty().not() -> view.showRecipientError(this.paymentData.footer.orEmpty())
            else -> view.navigateBack()
        }

        val accountCountryName = CountryNames.countryName(variant.locale, stringProvider, this.paymentData.group)
        view.showLabel(accountCountryName)

        when {
            this.paymentData.headline.isNullOrEmpty().not() -> view.showNote(this.paymentData.headline.orEmpty())
            else -> view.scrollToTop()
        }

        when {
            this.paymentData.caption.isNullOrEmpty().not() -> view.showInfo(this.paymentData.caption.orEmpty())
            else -> view.onDataReady()
        }

        when {
            this.paymentData.summary.isNullOrEmpty().not() -> view.showMessage(this.paymentData.summary.orEmpty())
            else -> view.hideProgress()
        }

        val isHousehold = variant.type == 1 && !features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)
        // A null discount or amount becomes an empty string. The last argument to
        // showAccountDetails is true when price equals discount.
        val transferAmount = this.paymentData.discount?.let { NumberFormats.formatWithUnit(2, this.paymentData.city, it) }.orEmpty()
        val destinationAmount = this.paymentData.amount?.let { NumberFormats.formatWithUnit(2, this.paymentData.street, it) }.orEmpty()
        // isHousehold means variant type 1 without the V2 flag, and it controls the household
        // layout in later calls.
        view.showAccountDetails(transferAmount, destinationAmount, isHousehold, this.paymentData.price == this.paymentData.discount)

        val rate = this.paymentData.rate
        when {
            rate != null -> {
                view.setToggles(true, isHousehold)
                val target = currencyFor(variant)
                val exchangeRate = NumberFormats.formatWithUnit(2, target, rate)
                // A missing total is formatted as zero in the city currency.
                val totalAmount = this.paymentData.total ?: java.math.BigDecimal.ZERO
                val currency = this.paymentData.city
                val calculatedTotal = NumberFormats.formatWithUnit(2, currency, totalAmount)
                // The "total amount with fees" label is used only when price equals discount, the
                // payment currency equals the variant's own currency, and the form is not the
                // household layout. Any other combination gets the plain total label.
                val totalLabel = if (this.paymentData.price == this.paymentData.discount && currency == target && !isHousehold) {
                    stringProvider.getString(R.string.Payment_CrossBorder_FeesAndCalculation_TotalAmountFees)
                } else {
                    stringProvider.getString(R.string.Payment_CrossBorder_FeesAndCalculation_TotalAmount)
                }

                view.showTransferDetails(totalLabel, exchangeRate, calculatedTotal)
            }

            else -> view.setToggles(false, false)
        }

        val valueDate = payment.dueDate
        // A null due date gives an empty string, which is still passed to showWarning.
        val dateStr: CharSequence = valueDate?.let { DateFormatter.instance().formatDate(it, false) } ?: ""

        view.showWarning(dateStr.toString())

        if (features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)) {
            val stage = this.paymentData.stage
            // Ordinary charges take precedence over EU charges
            val transferFee = stage?.fees?.find { it.disclaimer.disclaimerKey == "G_Payments_DISCLAIMER_ORDINARY_PAYMENT_CHARGES" }
                ?: stage?.fees?.find { it.disclaimer.disclaimerKey == "G_Payments_DISCLAIMER_EU_PAYMENT_CHARGES" }

            // If neither disclaimer key matches, the text is null and hideKeyboard runs instead of
            // showHint.
            val transferFeeText = transferFee?.let { NumberFormats.formatWithUnit(2, it.currency, it.amount) }
            when {
                transferFeeText.isNullOrEmpty().not() -> view.showHint(transferFeeText.orEmpty())
                else -> view.hideKeyboard()
            }

            val valuefmt = this.paymentData.unitOfMeasure
            when {
                // The rate text appears only when unitOfMeasure is set and weight is not
                // numerically one. compareTo ignores scale, so a weight of 1.00 also counts as
                // one.
                valuefmt != null && java.math.BigDecimal.ONE.compareTo(this.paymentData.weight) != 0 -> {
                    val formatExchangeRate = CurrencyUtils.formatRateText(variant, valuefmt)
                    view.showBic(formatExchangeRate)
                }
                else -> view.showConfirmDialog()
            }

            // For coupon "shared", the shared-cost label gets a zero-amount suffix in the stage
            // currency, falling back to city. Any other coupon value gets the sender-charges label
            // plus the recipient-bank charge suffix, or no suffix when that fee is absent.
            val chargesStatus = if (this.paymentData.coupon == "shared") {
                val currency = stage?.currency ?: this.paymentData.city
                val currencyFormatText = stringProvider.getString(R.string.Payment_CrossBorder_Charges_SharedCost)
                val text = PaymentFeeFormatter.formatFeeSuffix(currency, java.math.BigDecimal.ZERO)
                Strings.concat(currencyFormatText, text)
            } else {
                val senderFeeText = stage?.fees?.find { it.disclaimer.disclaimerKey == "G_Payments_DISCLAIMER_RECIPIENT_BANK_CHARGES" }
                    ?.let { PaymentFeeFormatter.formatFeeSuffix(it.currency, it.amount) }.orEmpty()

                Strings.concat(stringProvider.getString(R.string.Payment_PaidBySenderTransferCharges_Label), senderFeeText)
            }

            when {
                chargesStatus.isNotEmpty() -> view.setFieldValue(chargesStatus, isHousehold)
                else -> view.dismiss()
            }

            // A null level counts as normal speed. Only a non-null level other than NORMAL selects
            // the urgent label with the express-charge suffix.
            val isUrgent = this.paymentData.level != null && this.paymentData.level != PaymentSpeed.NORMAL
            val currencyFormatText = if (isUrgent) {
                val expressChargeText = stage?.fees?.find { it.disclaimer.disclaimerKey == "G_Payments_DISCLAIMER_EXPRESS_PAYMENT_CHARGES" }
                    ?.let { PaymentFeeFormatter.formatFeeSuffix(it.currency, it.amount) }.orEmpty()

                Strings.concat(stringProvider.getString(R.string.Payment_UrgentTransfer_Label), expressChargeText)
            } else {
                val currency = stage?.currency ?: this.paymentData.city
                Strings.concat(
                    stringProvider.getString(R.string.Payment_CrossBorder_PaymentType_Normal),
                    PaymentFeeFormatter.formatFeeSuffix(currency, java.math.BigDecimal.ZERO)
                )
            }

            view.showCurrency(currencyFormatText)

            view.hideError()

            // Only fees flagged isExcludedFromTotalFee are passed to the formatter. The view is
            // updated only when the formatter returns non-null, and nothing runs when there are no
            // such fees.
            val confirmExecute = this.paymentData.stage?.fees?.filter { it.isExcludedFromTotalFee }
            when {
                !confirmExecute.isNullOrEmpty() -> {
                    val currency = this.paymentData.stage?.currency
                    val currencyFormatText = PaymentFeeFormatter.format(packageName, stringProvider, confirmExecute, this.paymentData, currency, this.paymentData.weight)
                    when {
                        currencyFormatText != null -> view.showBankName(currencyFormatText)
                    }
                }
            }
        }
        else {
            // The non-V2 path uses labels without fee suffixes. Speed comes from the transfer's
            // speed field, not the reservation's level.
            val chargesStatus = if (this.paymentData.coupon == "shared") {
                stringProvider.getString(R.string.Payments_Household_Charges_shared)
            } else {
                stringProvider.getString(R.string.Payment_PaidBySenderTransferCharges_Label)
            }
            when {
                chargesStatus.isNotEmpty() -> view.setFieldValue(chargesStatus, isHousehold)
                else -> view.dismiss()
            }

            when (payment.speed == PaymentSpeed.NORMAL) {
                true -> view.showTitleRes(R.string.Payment_CrossBorder_PaymentType_Normal)
                else -> view.showTitleRes(R.string.Payment_UrgentTransfer_Label)
            }
        }

        val recipientRef = payment.message
        // The V2 label is checked first, so it wins over the variant-specific labels whenever a
        // message exists.
        when {
            recipientRef.isNullOrEmpty().not() && features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2) -> {
                view.showErrorRes(R.string.G_Payments_message_crossborder_label, payment.message)
            }

            recipientRef.isNullOrEmpty().not() -> {
                // Variant type 1 labels the message as a reference; every other variant uses the
                // recipient-message title.
                when(variant.type) {
                    1 -> {
                        view.showErrorRes(R.string.Payment_Message_Reference_Label, payment.message)
                    }

                    else -> {
                        view.showErrorRes(R.string.Payment_CrossBorder_RecipientMessage_InfoBox_Title, payment.message)
                    }
                }
            }

            else -> {
                view.showEmptyState()
            }
        }

        val ownMessage = payment.ownMessage
        when {
            // A present own message is shown as the reference; otherwise enableSubmit runs.
            !ownMessage.isNullOrEmpty() -> view.setReference(ownMessage)
            else -> view.enableSubmit()
        }

        when {
            this.paymentData.brand.isNullOrEmpty().not() -> {
                // An empty description takes the same showNoResults fallback as a missing brand.
                val formatAmount = CurrencyUtils.describe(this.paymentData.brand.orEmpty(), variant, stringProvider, packageName)
                when {
                    formatAmount.isNotEmpty() -> view.showDate(formatAmount)
                    else -> view.showNoResults()
                }
            }
            else -> view.showNoResults()
        }

        val model = this.paymentData.model
        when {
            // A present model is shown via showCountry; otherwise showProgress runs.
            !model.isNullOrEmpty() -> view.showCountry(model)
            else -> view.showProgress()
        }
    }

    fun openPaymentTerms() {
        Analytics.tracker.trackInteraction("open-payment-terms", InteractionEvent.ComponentType.LINK, null)
        // Records the interaction, then sends the variant's terms URL to the same showAmount
        // action used for the product description link.
        val url = variant.termsUrl()
        view.showAmount(url)
    }

    fun setStringProvider(stringProvider: ResourceStringProvider) {
        this.stringProvider = stringProvider

        // The styled terms text is built only for variant type 1. clearForm at the end still runs
        // for every variant.
        if (variant.type == 1) {
            val termsAndConditions2 = stringProvider.getString(R.string.Payment_CrossBorder_TermsAndConditions)
            val txtPaymentTerms = stringProvider.getString(R.string.Payment_CrossBorder_PaymentTerms)
            val txtProductDescription = stringProvider.getString(R.string.Payment_CrossBorder_ProductDescription)
            // Uses the same resource as termsAndConditions2. The raw template locates the
            // placeholders, and the formatted string is the text that gets styled.
            val id = R.string.Payment_CrossBorder_TermsAndConditions

            val rawStr = stringProvider.getFormattedString(id, txtPaymentTerms, txtProductDescription)
            // If any of the three strings is empty, no styled text is sent.
            if (termsAndConditions2.length > 0 && txtPaymentTerms.length > 0 && txtProductDescription.length > 0) {
                val fullTextFormated = SpannableStringBuilder(rawStr)
                // Link ranges are derived from the placeholder positions in the unformatted template
                val paymentTermsStart =
                    termsAndConditions2.indexOf('%', 0).coerceAtLeast(0)
                // Each link end is its start plus the inserted text's length, because in the
                // formatted text the link covers the inserted words, not the placeholder.
                val paymentTermsEnd = paymentTermsStart + txtPaymentTerms.length
                val productDescriptionStart =
                    termsAndConditions2.indexOf('%', paymentTermsStart + 1)
                // The template is searched, not the formatted text, so the second start is shifted
                // by how much longer the first inserted text is than a 4-character placeholder.
                // For example, with the template "Read %1$s and %2$s." and the terms text "terms":
                // the first span is 5..10, the second '%' is at 14, and the fixed start is 14 + (5
                // - 4) = 15. A shorter first text gives a negative shift, moving the start back.
                val productDescriptionStartFixed = productDescriptionStart + (txtPaymentTerms.length - 4)
                val productDescriptionEnd = productDescriptionStartFixed + txtProductDescription.length

                // Both ends are clamped to the formatted text length, and the starts are passed
                // unchanged.
                view.showStyledText(fullTextFormated, txtPaymentTerms, paymentTermsStart, paymentTermsEnd.coerceAtMost(fullTextFormated.length), txtProductDescription, productDescriptionStartFixed, productDescriptionEnd.coerceAtMost(fullTextFormated.length))
            }
        }

        // Runs after the optional styled text, on every call.
        view.clearForm()
    }
}
