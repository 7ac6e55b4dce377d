/*
 * Drives a cross-border payment form. It turns typed amounts, currency picks, payee data and
 * picker results into an immutable Reservation held in paymentData and a mutable Transfer held in
 * paymentDraft, and it tells the view what to show. Each setter copies paymentData through
 * Reservation.Builder and, where the draft has the same field, writes the draft too, so the two
 * stay in step. Amount input flows through fetchExchangeRate, which loads or reuses the pair rate,
 * into recalculateAmounts, which derives the other amount and then calls fetchFees for the fee and
 * the total. Every Rx subscription goes into one CompositeDisposable, with one slot per lookup
 * kind, and destroy disposes them all. validateInput checks the finished form and submits both
 * objects, while the accounts-page half fills the from account, the recipient and the address
 * fields through the optional accountsView.
 */
package app.crossborder

import android.content.Context
import accountformat.AccountNumberFormatter
import address.Address
import address.Beneficiary
import address.BeneficiaryType
import app.actions.AccountsPageView
import app.payment.fees.isMarketThree
import app.payment.fees.isNorwayMarket
import app.payment.fees.lineCount
import app.payment.fees.nameRegex
import app.payment.fees.referenceRegex
import app.payment.ui2.CountryNames
import app.payment.ui2.PaymentUtils
import app.payments.accounts.Product
import validation3.TextValidator
import androidx.activity.result.ActivityResult
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.payment.cache.PresenterModel
import app.payment.cache.PresenterView
import app.crossborder.view.CrossBorderPaymentView
import app.factories.NumberFormats
import app.common.features.FeatureFlags
import app.loan.invoice.AccountType
import app.loan.invoice.CrossBorder
import app.loan.invoice.FeeItem
import app.loan.invoice.PaymentSpeed
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.mvp.BasePresenter
import payment.countries.TransferRequest
import app.payment.fees.CurrencyUtils as FeeCurrencyUtils
import app.payment.fees.HIGH_TRANSFER_AMOUNT
import app.payment.fees.MAX_TRANSFER_AMOUNT
import app.payment.fees.PaymentFeeFormatter
import app.payment.fees.hasExtendedFields
import app.payment.fees.isNorwayMarketAlt
import app.payment.fees.paymentRuleLength
import data.repo.TransactionRepository as TransactionRepository2
import app.payment.validation.MessageValidator
import app.payment5.PaymentDateRules
import app.payment5.ReferenceRules
import app.accountinput.IbanValidator
import app.products.CurrencyUtils
import app.ui.util.DecimalInput
import app.ui6.ResourceStringProvider
import app.session2.NetworkUtils
import app.session2.ServerClock
import com.cydalia.ncc.R as NccR
import exchangerate.ExchangeRate
import api2.ExchangeRateRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import nb.features.payment.crossborder.R as CrossborderR
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.util.Locale

class CrossBorderPaymentPresenter2(
    private val context: Context,
    val variant: AppVariant,
    val features: FeatureFlags,
    private val paymentCache: PresenterView,
    val paymentRule: ReferenceRules,
    private val paymentService: TransactionRepository2,
    val crossborderService: PresenterModel,
    private val exchangeRateService: ExchangeRateRepository
) : BasePresenter<CrossBorderPaymentView>() {

    /**
     * Read by every method that shows text, such as setDueDate, showFeesText, validateInput and
     * showFieldError. It is lateinit, so it must be assigned before initForm or any of those
     * methods runs; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var stringProvider: ResourceStringProvider

    /**
     * True after a received-side amount was accepted and false after a sent-side one. Many calls
     * pass !amountEntered as fromSentAmount, so this flag decides which amount is the source and
     * which one is derived by the rate.
     */
    var amountEntered = false
    /**
     * The currency pair of the last rate that was loaded or set to one. While rateUnavailable is
     * false, a new request for the same pair reuses rateFactor instead of calling the rate service
     * again.
     */
    private var cachedFromCurrency: String? = null
    private var cachedToCurrency: String? = null
    /**
     * The last ExchangeRate loaded for the pair. It is null when both currencies are equal or when
     * the load failed.
     */
    var currentRate: ExchangeRate? = null
    /**
     * Copied from the formattedDone argument of onAmountChanged. onContinue reloads the rate
     * before validating only while this is true, that is, when the last call only sanitized the
     * text and did not convert it.
     */
    private var inputFormatted = false
    /**
     * Like the other subscription slots, this holds the latest request of one kind. Before a new
     * request starts, the old one is removed from disposables, and CompositeDisposable.remove also
     * disposes it, so a late answer from a replaced request never lands.
     */
    private var feesSubscription: Disposable? = null
    /**
     * Set by onContinue. While it is true, a recalculateAmounts call that finds the amounts
     * unchanged runs validateInput. validateInput clears it, and so does the zero-amount path of
     * onContinue.
     */
    var needsValidation = false
    private var paymentSubscription: Disposable? = null
    /**
     * Reset at the start of validateInput and set by every failed check, including
     * showCurrencyMissing. submitPayment is called only when it stays false.
     */
    private var hasValidationErrors: Boolean = false
    private var lookupSubscription: Disposable? = null
    /** The running bank lookup (CallbackHolder's BBAN switch), kept so the next lookup can drop it. */
    var rateSubscription: app.rx.consumer.LambdaSubscriber<*>? = null
    /**
     * Set when the pair rate failed to load. It bypasses the pair cache so that the next request
     * retries, and it makes validateInput fail with the exchange-rate warning.
     */
    private var rateUnavailable: Boolean = false
    private var defaultCurrencySubscription: Disposable? = null
    private var fetchRateSubscription: Disposable? = null
    private var reverseRateSubscription: Disposable? = null
    private var sendRateSubscription: Disposable? = null
    private var datesSubscription: Disposable? = null
    /**
     * Once true it stays true for the presenter's lifetime, because only onDueDateSelected assigns
     * it. Its value is copied into paymentData.dueDateChanged.
     */
    private var dueDateChanged: Boolean = false
    /**
     * Set when setOwnMessage changes the text. prefillOwnMessage skips its prefill while this is
     * true and resets it after its own write, so only the user's edits block later prefills.
     */
    private var ownMessageEdited: Boolean = false

    /**
     * Holds every Rx subscription of the presenter. After destroy has disposed it, RxJava disposes
     * anything added later right away, so requests started after destroy never deliver.
     */
    val disposables = CompositeDisposable()
    /**
     * The mutable transfer that validateInput hands to submitPayment together with paymentData.
     * Setters keep its fields equal to the matching reservation fields.
     */
    val paymentDraft = Transfer()
    /**
     * The execution dates loaded by initForm. The list is cleared and refilled on each successful
     * load and left as it was when a load fails.
     */
    private val availableDates = ArrayList<LocalDate>()
    /**
     * The source amount for conversions from the received side. recalculateAmounts reads this
     * field, not paymentData.receivedAmount, when fromSentAmount is false. It becomes null once
     * the received field is cleared.
     */
    private var receivedAmount: BigDecimal? = BigDecimal.ZERO
    var suggestedCurrencyEnabled = true
    /**
     * The market currency of the variant. It serves as the base currency for fetchRate and as the
     * currency in which resolveCurrencyRate compares amounts.
     */
    val homeCurrency: String = CurrencyUtils.currencyFor(variant)
    /**
     * The rate from homeCurrency to the sent currency, as loaded by fetchRate. It is one when the
     * sent currency is the home currency and zero when the currency is null or the load failed.
     * fetchFees sends it, and the fee conversion divides by it.
     */
    private var fromCurrencyRate: BigDecimal = BigDecimal.ONE
    /**
     * The same kind of rate for the receiver currency. It starts at zero and only becomes
     * meaningful once setReceiverCurrency has run.
     */
    private var toCurrencyRate: BigDecimal = BigDecimal.ZERO
    /**
     * The pair factor used by recalculateAmounts: received = sent / rateFactor and sent = received
     * × rateFactor. It is one for equal currencies and zero after a failed pair load.
     */
    var rateFactor: BigDecimal = BigDecimal.ONE
    /**
     * The last raw text of each amount field. The empty-input branches clear amounts only when the
     * previous text was non-empty, so repeated empty events do nothing.
     */
    private var sentAmountText = ""
    private var receivedAmountText = ""
    /**
     * The reservation amounts after the last recalculateAmounts run. An unforced run that finds
     * both amounts still equal returns early.
     */
    var lastSentAmount: BigDecimal? = BigDecimal.ZERO
    var lastReceivedAmount: BigDecimal? = BigDecimal.ZERO
    /**
     * Immutable reservation state. Every change builds a copy with
     * Reservation.Builder(paymentData) and reassigns this field, so a local captured before a
     * setter keeps the old values.
     */
    var paymentData: Reservation
    private val today: LocalDate
    /** Told whenever the BIC lookup settles the receiver's account type (IBAN or BBAN). */
    lateinit var accountTypeListener: AccountTypeListener
    /** Checks the receiver's IBAN; built once and kept for the presenter's lifetime. */
    val config: IbanValidator = IbanValidator.Builder().build()

    /**
     * Both the draft and the reservation start with shared charges and normal speed, and the
     * reservation is marked as a cross-border payment. Fees are requested from paymentData while
     * the draft is submitted, so these starting values must agree.
     */
    init {
        paymentDraft.crossBorder = CrossBorder()
        paymentDraft.crossBorder?.setChargePaidBy("shared")
        paymentDraft.speed = PaymentSpeed.NORMAL
        val builder = Reservation.Builder(paymentDraft)
        builder.paymentType = PaymentType.CROSSBORDER
        builder.chargePaidBy = "shared"
        builder.speed = PaymentSpeed.NORMAL
        paymentData = Reservation(builder)
        // The server date at the moment the presenter is built. Other checks read ServerClock
        // again instead of using this value.
        today = ServerClock.now(variant).toLocalDate()
    }

    /**
     * Only a changed text does anything. It marks the own message as edited, clears its error, and
     * stores the text in the draft, the reservation and paymentCache.setOwner.
     */
    fun setOwnMessage(ownMessage: String) {
        if (ownMessage != paymentDraft.ownMessage) {
            ownMessageEdited = true

            view().clearMessageError()

            paymentDraft.ownMessage = ownMessage
            val builder = Reservation.Builder(paymentData)
            builder.ownMessage = ownMessage
            paymentData = Reservation(builder)

            paymentCache.setOwner(ownMessage)
        }
    }

    /**
     * A null value is stored as it is, which is how updateFeeDisplay clears the supplementary
     * text.
     */
    fun setBankMessage(value: String?) {
        paymentDraft.crossBorder?.setCentralBankReportingSupplementaryText(value)
        val builder = Reservation.Builder(paymentData)
        builder.supplementaryText = value
        paymentData = Reservation(builder)
    }

    fun setPaymentCode(paymentCode: String) {
        var code: String? = paymentCode
        // An empty code is stored as null, so the draft and the reservation hold either a real
        // code or nothing. updateFeeDisplay relies on this when it calls setPaymentCode("") to
        // clear the code.
        if (paymentCode.isEmpty()) {
            code = null
        }

        paymentDraft.crossBorder?.setCentralBankReportingCode(code)
        val builder = Reservation.Builder(paymentData)
        builder.paymentCode = code
        paymentData = Reservation(builder)
    }

    /**
     * Handles a change of the received-amount text. A parsable value becomes the transfer amount
     * in the receiver currency and sets amountEntered. Text that fails to parse blanks both
     * fields. An empty text after a non-empty one clears the received side. The raw text is stored
     * at the end in every case.
     */
    fun onReceiverAmountInput(amountString: String) {
        run {
            if (amountString.isNotEmpty()) {

                view().setReceiverAmountEditing()

                val amount = try {
                    // Kotlin's == on BigDecimal uses equals, which also compares scale. So "10"
                    // against a stored 10.00 counts as a change, while "10.00" against 10.00
                    // returns early without touching any state.
                    val parsed = BigDecimal(normalizeAmount(amountString))
                    if (parsed == paymentData.receivedAmount) {
                        return@run
                    }
                    receivedAmount = parsed
                    parsed
                } catch (e: NumberFormatException) {
                    null
                }

                if (amount != null) {
                    try {
                        // The draft amount switches to the received side, and its currency follows
                        // the transfer currency. This is how the submitted transfer records which
                        // side the user fixed.
                        paymentDraft.amount = amount
                        paymentDraft.currency = paymentDraft.transferCurrency
                        val builder = Reservation.Builder(paymentData)
                        builder.amount = receivedAmount
                        builder.currency = paymentDraft.transferCurrency
                        paymentData = Reservation(builder)

                        setReceivedAmount(receivedAmount)

                        amountEntered = true
                        return@run
                    } catch (e: NumberFormatException) {
                    }
                }
                // Reached when parsing failed. Both fields are blanked, using the market's minimum
                // number of decimals for the field format.
                view().showSentAmount(getMaxDecimals(""), "")
                view().showReceivedAmount(getMaxDecimals(""), "")

            } else if (receivedAmountText.isNotEmpty()) {
                amountEntered = false
                receivedAmount = null
                setReceivedAmount(null)

                view().setSendAmountInvalid(false)
                view().clearAmountHints()

                // Without extended fields the sent amount is derived from the received one, so it
                // is cleared and blanked as well.
                if (!variant.hasExtendedFields()) {
                    setSentAmount(null)
                    view().showSentAmount(getMaxDecimals(""), "")
                }
            }
        }

        receivedAmountText = amountString
    }

    /**
     * Empties both reservation amounts, the shown fields and the stored texts. It does not touch
     * receivedAmount or the last-amount fields, which its callers set themselves.
     */
    private fun clearAmounts() {
        setSentAmount(null)
        setReceivedAmount(null)

        if (!variant.hasExtendedFields()) {
            view().showSentAmount(getMaxDecimals(""), "")
        }
        view().showReceivedAmount(getMaxDecimals(""), "")

        view().setSendAmountInvalid(false)
        view().clearAmountHints()

        sentAmountText = ""
        receivedAmountText = ""
    }

    /**
     * Handles a change of the sent-amount text in the same way as the received side. An accepted
     * value becomes the draft amount in the send currency and sets amountEntered to false. The
     * rate is not reloaded here; onAmountChanged does that.
     */
    fun onSentAmountInput(amountString: String) {
        run {
            if (amountString.isNotEmpty()) {

                view().setSenderAmountEditing()

                val amount = try {
                    val parsed = BigDecimal(normalizeAmount(amountString))
                    // The same scale-sensitive equality check as on the received side. An
                    // unchanged value skips every update except the stored text and the fee
                    // display.
                    if (parsed == paymentData.sentAmount) {
                        return@run
                    }
                    parsed
                } catch (e: NumberFormatException) {
                    null
                }

                if (amount != null) {
                    try {
                        paymentDraft.amount = amount
                        paymentDraft.currency = paymentDraft.sendCurrency
                        val builder = Reservation.Builder(paymentData)
                        builder.amount = amount
                        builder.currency = paymentDraft.sendCurrency
                        paymentData = Reservation(builder)

                        amountEntered = false
                        setSentAmount(amount)
                        return@run
                    } catch (e: NumberFormatException) {
                    }
                }
                view().showSentAmount(getMaxDecimals(""), "")
                view().showReceivedAmount(getMaxDecimals(""), "")

            } else if (sentAmountText.isNotEmpty()) {
                // A cleared sent field clears both amounts, because neither side can be derived
                // any more.
                setSentAmount(null)
                setReceivedAmount(null)

                view().setSendAmountInvalid(false)
                view().clearAmountHints()
                view().showReceivedAmount(getMaxDecimals(""), "")
            }
        }

        sentAmountText = amountString
        // Runs after every input, because a changed sent amount can cross the payment-code
        // threshold.
        updateFeeDisplay()
    }

    /**
     * Null types fall back to defaults. The sender type comes from the payment rule's format for
     * the variant, and the receiver type is guessed from the account number.
     */
    private fun setCountryAccounts(fromAccountType: AccountType?, toAccountType: AccountType?,
                                   accountNumber: String?) {
        var fromType = fromAccountType
        if (fromType == null) {
            fromType = paymentRule.getPaymentFormat(variant)
        }
        var toType = toAccountType
        if (toType == null) {
            toType = FeeCurrencyUtils.accountTypeFor(accountNumber)
        }

        paymentDraft.fromAccountNumberType = fromType
        paymentDraft.toAccountNumberType = toType
        paymentDraft.to = accountNumber

        val builder = Reservation.Builder(paymentData)
        builder.accountNumber = accountNumber
        builder.fromAccountNumberType = fromType
        builder.toAccountNumberType = toType
        paymentData = Reservation(builder)
    }

    private fun setPayeeDetails(bic: String?, branchCode: String?) {
        paymentDraft.crossBorder?.setBic(bic)
        paymentDraft.crossBorder?.setBranchCode(branchCode)

        val builder = Reservation.Builder(paymentData)
        builder.bic = bic
        builder.branchCode = branchCode
        paymentData = Reservation(builder)
    }

    /**
     * Stores the country and its EEA flag, then re-evaluates the charges rule. That can show a
     * currency error and refresh the fees.
     */
    private fun setBankCountry(bankCountry: String?, countryInEea: Boolean) {
        paymentDraft.crossBorder?.setBankCountry(bankCountry)

        val builder = Reservation.Builder(paymentData)
        builder.bankCountry = bankCountry
        builder.bankCountryInEea = countryInEea
        paymentData = Reservation(builder)

        updateChargesForCurrency(bankCountry)
    }

    // Transfers to EEA countries and own-account transfers always share the charges.
    private fun updateChargesForCurrency(bankCountry: String?) {
        // The code is upper-cased with Locale.ROOT before the lookup, so lower-case codes match
        // too. An empty or null country counts as outside the EEA.
        val inEea: Boolean
        if (bankCountry != null && bankCountry.isNotEmpty()) {
            inEea = FeeCurrencyUtils.EEA_COUNTRY_CODES.contains(bankCountry.uppercase(Locale.ROOT))
        } else {
            inEea = false
        }

        // Outside the EEA and not to an own account, the charges stay as chosen, the fees are
        // refreshed and the currency error is shown. In every other case the charges are forced to
        // shared and the payer option is disabled.
        if (!inEea && !paymentData.transferToOwnAccount) {
            updateConversion()
            view().showCurrencyError()
            return
        }
        setTransferCharges("shared")

        val paymentView = view()
        paymentView.setPayerInputEnabled(false)
        paymentView.setSharedChargesVisible(true)
    }

    private fun setDueDate(dueDate: LocalDate) {
        paymentDraft.dueDate = dueDate
        val builder = Reservation.Builder(paymentData)
        builder.dueDate = dueDate
        paymentData = Reservation(builder)

        // The date is formatted without the extra flag, and "Today " is prefixed when the stored
        // date equals the server date, so a date picked for today reads "Today <date>".
        val formattedDate = DateFormatter.getInstance().formatDate(dueDate, false)
        val sb = StringBuilder(formattedDate)
        val draftDueDate = paymentDraft.dueDate
        val now = ServerClock.now(variant)

        if (draftDueDate != null && draftDueDate.isEqual(now.toLocalDate())) {
            sb.insert(0, stringProvider.getString(R.string.G_Today) + " ")
        }

        view().showDueDate(sb.toString())
    }

    /**
     * Stores the new sent currency, which starts its home-rate lookup. Once a receiver currency is
     * known, it recomputes from the side the user typed last.
     */
    fun onSendCurrencySelected(currency: String) {
        setSendCurrency(currency)
        val receiverCurrency = paymentData.receiverCurrency
        if (receiverCurrency != null && receiverCurrency.isNotEmpty()) {
            fetchExchangeRate(currency, receiverCurrency, !amountEntered)
        }
    }

    fun prefillOwnMessage(receiverName: String?) {
        // Only market 0 prefills, and only before the user has edited the message. The text is the
        // localized "To" word and the name, cut to the ownmessage_length_limit integer resource.
        // Because setOwnMessage sets ownMessageEdited, the flag is reset afterwards, including
        // when the name is null.
        if (variant.marketIndex() == 0 && !ownMessageEdited) {
            if (receiverName != null) {
                val ownMessage = String.format("%s %s", stringProvider.getString(R.string.G_To), receiverName)
                        .take(context.resources.getInteger(CrossborderR.integer.ownmessage_length_limit))
                view().setOwnMessageText(ownMessage)
                setOwnMessage(ownMessage)
            }
            ownMessageEdited = false
        }
    }

    /**
     * Handles the own-transfer switch. The flag is stored first because updateChargesForCurrency
     * reads transferToOwnAccount. An own transfer forces normal speed and locks the speed and
     * due-date controls; with V2 it also forces shared charges and hides the shared-charges row.
     * Switching off under V2 re-runs the EEA charges rule.
     */
    fun onOwnTransferToggled(ownTransfer: Boolean) {
        storeOwnTransferFlag(ownTransfer)

        if (ownTransfer) {
            val receiverCurrency = paymentData.receiverCurrency
            if (receiverCurrency != null && receiverCurrency.isNotEmpty()) {
                // Only a receiver currency outside the variant's allowed currencies needs
                // handling. With both default currency and V2 on, the amounts are cleared and the
                // country's suggested currency is loaded. With default currency off, or no
                // suggestion in use, the receiver currency is dropped.
                if (!FeeCurrencyUtils.allowedCurrencies(variant).contains(paymentData.receiverCurrency)) {
                    if (features.isEnabled(FeatureFlag.CROSSBORDER_DEFAULT_CURRENCY) && features.isEnabled(
                                    FeatureFlag.CROSSBORDER_OWNTRANSFER_V2)) {

                        clearAmounts()
                        val country = paymentData.bankCountry
                        if (country != null) {
                            fetchDefaultCurrency(country)
                        }
                    } else if (!features.isEnabled(FeatureFlag.CROSSBORDER_DEFAULT_CURRENCY) || !suggestedCurrencyEnabled) {

                        setReceiverCurrency(null)
                        // The draft currency is dropped only when it follows the receiver side,
                        // that is, with extended fields or after a received amount was typed.
                        if (variant.hasExtendedFields() || amountEntered) {
                            setDraftCurrency(null)
                        }
                        view().setReceiverCurrencyLabel("")
                    }
                }
            }

            setUrgency("normal")
            view().setUrgencyEnabled(false)

            if (features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER_V2)) {
                setTransferCharges("shared")

                val paymentView = view()
                paymentView.setPayerInputEnabled(false)
                paymentView.setSharedChargesVisible(false)
            }
        } else if (features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER_V2)) {
            updateChargesForCurrency(paymentData.bankCountry)
        }

        view().setDueDateEditable(!ownTransfer)
    }

    // Shows the payment code fields when the transfer amount requires central bank reporting.
    private fun updateFeeDisplay() {
        // Example for market 2: a sent amount of 1000 in a foreign currency with fromCurrencyRate
        // 11.5 is compared as 11500 against HIGH_TRANSFER_AMOUNT. A missing amount or currency
        // hides the fields. Market 3 always shows them, and every other market never does.
        val (first, currency, conversionRate) = resolveCurrencyRate()

        val showPaymentCode: Boolean
        when (variant.marketIndex()) {
            2 -> {
                if (first == null || currency == null) {
                    showPaymentCode = false
                } else {
                    val transferAmount =
                            if (!CurrencyUtils.isDefaultCurrency(currency, variant)) {
                                conversionRate.multiply(first)
                            } else {
                                first
                            }
                    showPaymentCode = transferAmount.compareTo(HIGH_TRANSFER_AMOUNT) >= 0
                }
            }
            3 -> showPaymentCode = true
            else -> showPaymentCode = false
        }

        // When the fields are shown, a stored code is re-applied so the view shows it again.
        if (showPaymentCode) {
            view().showFeeSummary()
            val paymentCode = paymentData.paymentCode

            if (paymentCode != null && paymentCode.isNotEmpty()) {
                setPaymentCode(paymentCode)
                view().showPaymentReference(paymentData.paymentCode)
            }
            return
        }

        // When the fields are hidden, the code and the supplementary text are wiped, so an amount
        // that falls below the threshold leaves neither behind for submission.
        setPaymentCode("")
        setBankMessage(null)

        view().showPaymentReference(paymentData.paymentCode)
        view().setOwnMessageHint(paymentData.supplementaryText)
        view().hideFeeDisplay()
    }

    fun setupAmountFields() {
        if (variant.hasExtendedFields()) {
            view().showExtendedAmountFields()
            view().setExtendedFieldVisibility(true)
            return
        }
        view().showStandardAmountFields()
        view().setExtendedFieldVisibility(false)
    }

    /**
     * Sets the toggle, the reservation flag and paymentCache.setApproved. Unlike
     * storeOwnTransferFlag it does not write the draft's crossBorder flag, so callers that need it
     * set it themselves, as initForm does.
     */
    fun setOwnTransfer(ownTransfer: Boolean) {
        view().setOwnTransferToggle(ownTransfer)

        val builder = Reservation.Builder(paymentData)
        builder.transferToOwnAccount = ownTransfer
        paymentData = Reservation(builder)

        paymentCache.setApproved(ownTransfer)

        view().setDueDateToggle(ownTransfer)
    }

    private fun showFeesText(text: String?) {
        // Market 2 uses its own link label and appends an extra info text after the markup.
        // Nothing is shown when the link label is null or empty.
        val linkText = stringProvider.getString(
                if (variant.marketIndex() == 2) R.string.Payment_Fees_Price_List_Link_Text
                else R.string.Payment_Fees_Price_List_Link)

        val infoRes: Int? = if (variant.marketIndex() == 2) {
            R.string.Payment_CrossBorder_FeesAndCalculation_Fees_Info
        } else {
            null
        }
        var infoText: String? = null
        if (infoRes != null) {
            infoText = stringProvider.getString(infoRes)
        }

        if (linkText != null && linkText.isNotEmpty()) {
            val builder = SpannableStringBuilder(text ?: "").append(" ").append(linkText)
            // The span covers the last linkText.length characters. For example, text "Fees" plus "
            // " plus link "List" has length 9, so the span runs from 5 to 9.
            builder.setSpan(PriceListLinkSpan(linkText, this), builder.length - linkText.length, builder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            val paymentView = view()
            val feesText = FeeCurrencyUtils.applyMarkup(context, builder).append(infoText ?: "")
            paymentView.setFeesInfoText(feesText)
        }
    }

    fun openDatePicker() {
        // The picker opens on the stored due date clamped into the allowed range. No stored date
        // means the server date, and a date past the rule's maximum date opens on that maximum.
        val minDate = ServerClock.now(variant).toLocalDate()
        val maxDate = PaymentDateRules.getMaxDate(variant, minDate)
        var dueDate = paymentDraft.dueDate
        if (dueDate == null) {
            dueDate = minDate
        }
        if (dueDate.isAfter(maxDate)) {
            dueDate = maxDate
        } else if (dueDate.isBefore(minDate)) {
            dueDate = minDate
        }
        view().showDatePicker(dueDate, minDate, maxDate)
    }

    fun onUrgencyClick() {
        Analytics.trackInteraction("select-paymenturgency", InteractionEvent.ComponentType.BUTTON, null)

        val payment = paymentData
        val speed = if (payment.speed == PaymentSpeed.NORMAL) "normal" else "express"

        // The info text is shown only in market 2 for an EEA country. A value of 0 tells the view
        // that there is no info text.
        val infoRes = if (variant.marketIndex() == 2 && payment.bankCountryInEea)
            R.string.Payment_CrossBorder_PaymentType_Info
        else
            0
        view().showPaymentType(infoRes, speed)
    }

    fun setUrgency(speed: String?) {
        // Any value other than "express", including null, means normal speed. The fees are
        // refreshed because the speed is part of the fee request.
        val urgency = if (speed == "express") PaymentSpeed.EXPRESS else PaymentSpeed.NORMAL
        paymentDraft.speed = urgency
        val builder = Reservation.Builder(paymentData)
        builder.speed = urgency
        paymentData = Reservation(builder)
        updateConversion()
    }

    /**
     * Unlike setOwnTransfer, this also writes the draft's crossBorder flag and does not touch the
     * toggle or the due-date controls.
     */
    private fun storeOwnTransferFlag(ownTransfer: Boolean) {
        val builder = Reservation.Builder(paymentData)
        builder.transferToOwnAccount = ownTransfer
        paymentData = Reservation(builder)

        paymentCache.setApproved(ownTransfer)

        paymentDraft.crossBorder?.setTransferToOwnAccount(ownTransfer)
    }

    override fun destroy() {
        disposables.dispose()
    }

    fun setTransferCharges(chargesPaidBy: String?) {
        var charges = chargesPaidBy
        // A null or empty value falls back to "shared", then the fees are refreshed for the new
        // charges.
        if (charges == null || charges.isEmpty()) {
            charges = "shared"
        }

        paymentDraft.crossBorder?.setChargePaidBy(charges)
        val builder = Reservation.Builder(paymentData)
        builder.chargePaidBy = charges
        paymentData = Reservation(builder)

        updateConversion()
    }

    private fun setDraftCurrency(currency: String?) {
        paymentDraft.currency = currency
        val builder = Reservation.Builder(paymentData)
        builder.currency = currency
        paymentData = Reservation(builder)
    }

    fun onTransferChargesClick() {
        Analytics.trackInteraction("select-transfercharges", InteractionEvent.ComponentType.BUTTON, null)
        view().showTransferChargesPicker(paymentData.chargePaidBy)
    }

    private fun setExchangeRate(rate: ExchangeRate?, value: BigDecimal?) {
        val builder = Reservation.Builder(paymentData)
        builder.exchangeRate = rate
        builder.exchangeRateValue = value
        paymentData = Reservation(builder)
    }

    /**
     * Derives the other amount from the source side chosen by fromSentAmount, shows it, and
     * requests fees. Unless the call is forced, nothing is recomputed while both reservation
     * amounts equal those from the last run.
     */
    fun recalculateAmounts(fromSentAmount: Boolean, forceUpdate: Boolean) {
        if (!forceUpdate && paymentData.sentAmount == lastSentAmount && paymentData.receivedAmount == lastReceivedAmount) {
            if (needsValidation) {
                validateInput()
            }
            return
        }

        val payment = paymentData
        // Equal currencies force a factor of one, even if a stale pair factor is still stored.
        if (payment.receiverCurrency == payment.sendCurrency) {
            rateFactor = BigDecimal.ONE
        }

        // A null or zero source clears everything. compareTo is used, so 0.00 also counts as zero.
        // The last-amount fields are updated so the next unforced run can skip.
        if (fromSentAmount) {
            val sentAmount = paymentData.sentAmount
            if (sentAmount == null || BigDecimal.ZERO.compareTo(sentAmount) == 0) {
                clearAmounts()
                lastSentAmount = paymentData.sentAmount
                lastReceivedAmount = paymentData.receivedAmount
                return
            }
        }

        if (!fromSentAmount) {
            val amount = receivedAmount
            if (amount == null || BigDecimal.ZERO.compareTo(amount) == 0) {
                clearAmounts()
                lastSentAmount = paymentData.sentAmount
                lastReceivedAmount = paymentData.receivedAmount
                return
            }
        }

        var amountText = ""
        if (fromSentAmount) {
            val sentAmount = paymentData.sentAmount
            // Example: a sent amount of 1000 with rateFactor 11.5 gives 86.956…, which is rounded
            // HALF_UP to two decimals as 86.96.
            val convertedAmount = sentAmount?.divide(rateFactor, 2, RoundingMode.HALF_UP)
            receivedAmount = convertedAmount
            setReceivedAmount(convertedAmount)

            view().setConvertedAmountLabel(R.string.Payment_international_payment_amount_converted_Label,
                    formatConvertedAmount(true))

            if (BigDecimal.ZERO.compareTo(receivedAmount!!) != 0) {
                amountText = NumberFormats.formatAmount(2, null, receivedAmount!!)
            }
            view().showReceivedAmount(getMaxDecimals(amountText), amountText)

            // Fees are requested for the sent amount in the send currency, together with its home
            // rate.
            if (paymentData.sendCurrency == homeCurrency) {
                fromCurrencyRate = BigDecimal.ONE
            }

            val current = paymentData
            val originalAmount = current.sentAmount
            if (originalAmount != null) {
                val sendCurrency = current.sendCurrency
                if (sendCurrency != null) {
                    fetchFees(originalAmount, sendCurrency, fromCurrencyRate, true)
                }
            }
        } else {
            // Example: a received amount of 86.96 with rateFactor 11.5 gives 1000.04. A round trip
            // through both branches can therefore drift by a cent.
            val sentAmount = receivedAmount!!.multiply(rateFactor).setScale(2, RoundingMode.HALF_UP)
            setSentAmount(sentAmount)

            view().setConvertedAmountLabel(R.string.Payment_CrossBorder_EstimatedAmount_Text,
                    formatConvertedAmount(false))

            // With extended fields the sent field is not shown, so only the reservation is
            // updated.
            if (!variant.hasExtendedFields()) {
                if (BigDecimal.ZERO.compareTo(sentAmount) != 0) {
                    amountText = NumberFormats.formatAmount(2, null, sentAmount)
                }
                view().showSentAmount(getMaxDecimals(amountText), amountText)
            }

            if (paymentData.receiverCurrency == homeCurrency) {
                toCurrencyRate = BigDecimal.ONE
            }

            val receiverCurrency = paymentData.receiverCurrency
            if (receiverCurrency != null) {
                fetchFees(receivedAmount!!, receiverCurrency, toCurrencyRate, false)
            }
        }

        // Recorded after the fee request has started, so that the next unforced call with the same
        // amounts is skipped.
        lastSentAmount = paymentData.sentAmount
        lastReceivedAmount = paymentData.receivedAmount
    }

    private fun setSendCurrency(sendCurrency: String?) {
        paymentDraft.sendCurrency = sendCurrency
        val builder = Reservation.Builder(paymentData)
        builder.sendCurrency = sendCurrency
        paymentData = Reservation(builder)

        // Any pending lookup for the send side is disposed first. Without that, an answer for the
        // previous currency could overwrite the rate for the new one.
        sendRateSubscription?.let { disposables.remove(it) }
        if (sendCurrency == homeCurrency) {
            fromCurrencyRate = BigDecimal.ONE
            return
        }
        if (sendCurrency != null) {
            fetchRate(sendCurrency, true)
            return
        }
        fromCurrencyRate = BigDecimal.ZERO
    }

    fun onCurrencySelected(receiverCurrency: String, skipSendAs: Boolean) {
        // In the alternative Norway market, picking the send currency as receiver currency
        // collapses the form to one amount. The draft currency becomes that currency, the send-as
        // row and both amount rows are hidden, and the received amount is fed back through the
        // sent-amount input.
        if (variant.isNorwayMarketAlt() && paymentData.sendCurrency == receiverCurrency && !skipSendAs) {
            setDraftCurrency(receiverCurrency)

            view().hideSendAsRow()
            view().hideSendAmount()
            view().hideReceiveAmount()

            view().setSendAsLabel(R.string.Payment_CrossBorder_SendAs_Currency)
            view().setSendAsEnabled(suggestedCurrencyEnabled)

            val amount = paymentData.receivedAmount
            val finalAmount = amount?.toString() ?: ""
            onSentAmountInput(finalAmount)
            view().showSentAmount(getMaxDecimals(finalAmount), finalAmount)

            onAmountChanged(finalAmount, false, true)
        } else {
            // Picking a receiver currency by hand turns the suggestion off and disables the
            // send-as option.
            suggestedCurrencyEnabled = false
            view().setReceiverCurrencyLabel(receiverCurrency)
            view().setSendAsEnabled(false)
            setReceiverCurrency(receiverCurrency)

            val fromCurrency = paymentDraft.sendCurrency
            val toCurrency = paymentData.receiverCurrency

            if (fromCurrency != null && fromCurrency.isNotEmpty() && toCurrency != null && toCurrency.isNotEmpty()) {
                // Without extended fields, while the sent side is the source, the rate is loaded
                // only once a sent amount exists. Otherwise the draft currency follows the
                // receiver and the rate loads at once.
                if (!amountEntered && !variant.hasExtendedFields()) {
                    if (!variant.hasExtendedFields() && paymentData.sentAmount != null) {
                        fetchExchangeRate(fromCurrency, toCurrency, !amountEntered)
                    }
                } else {
                    setDraftCurrency(receiverCurrency)
                    fetchExchangeRate(fromCurrency, toCurrency, !amountEntered)
                }
            }
        }

        updateFeeDisplay()
    }

    /**
     * Refreshes the fees for the current amounts. When the draft currency differs from the
     * receiver currency, it sends the sent amount with fromCurrencyRate; otherwise the received
     * amount with toCurrencyRate. It does nothing until both amounts and a receiver currency
     * exist.
     */
    private fun updateConversion() {
        val payment = paymentData
        val sentAmount = payment.sentAmount
        val receivedAmount = payment.receivedAmount
        if (sentAmount != null && receivedAmount != null) {
            val receiverCurrency = payment.receiverCurrency
            if (receiverCurrency != null && receiverCurrency.isNotEmpty()) {
                val current = paymentData
                val sameAsReceiverCurrency = current.currency == current.receiverCurrency
                val invert = !sameAsReceiverCurrency

                val rate = if (!sameAsReceiverCurrency) {
                    fromCurrencyRate
                } else {
                    toCurrencyRate
                }
                val amount = if (!sameAsReceiverCurrency) sentAmount else receivedAmount

                val currency = paymentData.currency
                if (currency != null) {
                    fetchFees(amount, currency, rate, invert)
                }
            }
        }
    }

    private fun fetchExchangeRate(sentCurrency: String?, receivedCurrency: String?,
                                  fromSentAmount: Boolean) {

        if (sentCurrency != receivedCurrency) {
            // The cached pair is reused only while the last load succeeded. The recompute is then
            // unforced, so unchanged amounts skip straight to validation when it is pending.
            if (!rateUnavailable && cachedFromCurrency == sentCurrency && cachedToCurrency == receivedCurrency) {
                recalculateAmounts(fromSentAmount, false)
                return
            }

            view().setLoading(true)
            // Only the pair load is replaced here. The send-side and receiver-side home-rate
            // lookups keep running.
            fetchRateSubscription?.let { disposables.remove(it) }
            val subscription = exchangeRateService.loadWithCache(sentCurrency.orEmpty(), receivedCurrency.orEmpty(), true)
                    .doFinally(PaymentStateUpdater(this, fromSentAmount))
                    .subscribe(
                            { rate ->
                                currentRate = rate
                                // On success the pair is cached, rateFactor takes the loaded rate,
                                // and the amounts are recomputed with force, because the factor
                                // may have changed even though the amounts have not.
                                rateUnavailable = false
                                cachedFromCurrency = sentCurrency
                                cachedToCurrency = receivedCurrency
                                rateFactor = rate.rate
                                setExchangeRate(rate, rate.rate)
                                recalculateAmounts(fromSentAmount, true)
                            },
                            { error ->
                                currentRate = null
                                // On failure the factor becomes zero and rateUnavailable is set,
                                // so the next request retries and validateInput blocks submission.
                                // The amount warnings are cleared because they no longer apply.
                                rateFactor = BigDecimal.ZERO
                                rateUnavailable = true
                                setExchangeRate(null, null)

                                Analytics.logException(error, "crossborderpayment_error", "failed-service-call", null)
                                showExchangeRateError(error)

                                view().setSendAmountInvalid(false)
                                view().clearAmountHints()
                            })
            fetchRateSubscription = subscription
            disposables.add(subscription)
            return
        }

        // Equal currencies need no load. The factor is one, and the reservation gets no rate
        // object but a rate value of one.
        cachedFromCurrency = sentCurrency
        cachedToCurrency = receivedCurrency

        rateFactor = BigDecimal.ONE
        currentRate = null
        rateUnavailable = false
        setExchangeRate(null, rateFactor)

        recalculateAmounts(fromSentAmount, true)
    }

    fun setReceivedAmount(amount: BigDecimal?) {
        val builder = Reservation.Builder(paymentData)
        builder.receivedAmount = amount
        paymentData = Reservation(builder)
    }

    /**
     * The text prefixed with "≈" shows the derived side: the received amount in the receiver
     * currency when the sent amount is the source, otherwise the sent amount in the send currency.
     * A null amount shows as zero.
     */
    private fun formatConvertedAmount(fromSentAmount: Boolean): String {
        if (fromSentAmount) {
            var amount = paymentData.receivedAmount
            if (amount == null) {
                amount = BigDecimal.ZERO
            }
            return "\u2248 " + NumberFormats.formatAmount(2, paymentData.receiverCurrency, amount!!)
        }
        var amount = paymentData.sentAmount
        if (amount == null) {
            amount = BigDecimal.ZERO
        }
        return "\u2248 " + NumberFormats.formatAmount(2, paymentData.sendCurrency, amount!!)
    }

    private fun setSentAmount(amount: BigDecimal?) {
        val builder = Reservation.Builder(paymentData)
        builder.sentAmount = amount
        paymentData = Reservation(builder)
    }

    // Returns the amount, its currency and the rate converting it to the home currency.
    private fun resolveCurrencyRate(): Triple<BigDecimal?, String?, BigDecimal> {
        val payment = paymentData
        var amount = payment.sentAmount
        var conversionRate = BigDecimal.ONE
        var currency: String? = homeCurrency

        // The receiver check comes first. A receiver in the home currency gives the received
        // amount with rate one. A foreign send currency gives the sent amount with
        // fromCurrencyRate. Otherwise it gives the sent amount in the home currency with rate one.
        if (payment.receiverCurrency == currency) {
            amount = paymentData.receivedAmount
        } else if (paymentData.sendCurrency != currency) {
            currency = paymentData.sendCurrency
            conversionRate = fromCurrencyRate
        }

        return Triple(amount, currency, conversionRate)
    }

    fun setReceiverCurrency(receiverCurrency: String?) {
        // The draft calls the receiver currency transferCurrency. validateInput reports a missing
        // currency from this draft field.
        paymentDraft.transferCurrency = receiverCurrency
        val builder = Reservation.Builder(paymentData)
        builder.receiverCurrency = receiverCurrency
        paymentData = Reservation(builder)

        // The home currency needs no lookup, a null currency gives a rate of zero, and any other
        // currency starts a receiver-side lookup.
        if (receiverCurrency == homeCurrency) {
            toCurrencyRate = BigDecimal.ONE
        } else if (receiverCurrency != null) {
            fetchRate(receiverCurrency, false)
        } else {
            toCurrencyRate = BigDecimal.ZERO
        }

        // Equal currencies reset the pair factor at once, before any pair load.
        if (receiverCurrency == paymentData.sendCurrency) {
            rateFactor = BigDecimal.ONE
        }
    }

    /**
     * Send-side and receiver-side lookups each keep their own subscription slot, so starting one
     * disposes only the pending lookup of the same side. On failure the side's rate becomes zero.
     */
    private fun fetchRate(currency: String, forSendCurrency: Boolean) {
        (if (forSendCurrency) sendRateSubscription else reverseRateSubscription)?.let { disposables.remove(it) }
        // Loads the rate with homeCurrency as the base. The last argument differs from the pair
        // load in fetchExchangeRate, which passes true.
        val subscription = exchangeRateService.loadWithCache(homeCurrency, currency, false)
                .subscribe(
                        { rate ->
                            if (forSendCurrency) {
                                fromCurrencyRate = rate.rate
                                return@subscribe
                            }
                            toCurrencyRate = rate.rate
                        },
                        { error ->
                            Analytics.logException(error, "crossborderpayment_error", "failed-service-call", null)

                            if (forSendCurrency) {
                                fromCurrencyRate = BigDecimal.ZERO
                                return@subscribe
                            }
                            toCurrencyRate = BigDecimal.ZERO
                        })
        if (forSendCurrency) sendRateSubscription = subscription else reverseRateSubscription = subscription
        disposables.add(subscription)
    }

    /**
     * Checks a receiver account given without a BIC: with own transfers V2 on, looks up whether it is
     * one of the user's own accounts (as a loaded payment does).
     */
    fun validateAccount(accountNumber: String?) {
        // Blank or null numbers and the V2 flag being off do nothing.
        if (features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER_V2) && !accountNumber.isNullOrEmpty()) {
            lookupOwnTransferAccount(accountNumber)
        }
    }

    /**
     * Turns loading on while the lookup runs. A success shows the own-transfer option with the
     * result, and a failure shows the connection or exchange-rate warning.
     */
    private fun lookupOwnTransferAccount(accountNumber: String?) {
        view().setLoading(true)
        lookupSubscription?.let { disposables.remove(it) }
        val subscription = paymentService.fetchOwnAccount(accountNumber).subscribe(
                { ownAccount ->
                    view().setLoading(false)
                    view().showOwnTransferOption(ownAccount)
                },
                { error ->
                    view().setLoading(false)
                    showExchangeRateError(error)
                },
                Functions.EMPTY_ACTION)
        lookupSubscription = subscription
        disposables.add(subscription)
    }

    /**
     * Counts the digits after the first '.', then takes the larger of that count and the rule
     * length. For example, "12.345" gives 3; text without a dot, or null, gives the rule length.
     */
    fun getMaxDecimals(amountText: String?): Int {
        val length = if (amountText != null) {
            amountText.substringAfter(".", "").length
        } else {
            0
        }
        return Math.max(length, variant.paymentRuleLength(paymentRule))
    }

    /**
     * Runs the checks in a fixed order: amounts, currency, payment code, supplementary text,
     * message, own message, rate. Every failure shows its error, but only the first failing field
     * is stored for focus, because each step sets focusFieldId only while it is still negative.
     */
    fun validateInput() {
        hasValidationErrors = false

        val sentAmount = paymentData.sentAmount
        // -1 means no field to focus yet. The positive resource ids of failing fields replace it.
        var focusFieldId: Int

        if (!variant.hasExtendedFields()) {
            if (sentAmount == null) {
                Analytics.logException(null, "crossborderpayment_error", "you-send-amount-missing", null)

                hasValidationErrors = true
                focusFieldId = CrossborderR.id.sent_amount_editfield
                view().showSendAmountError(stringProvider.getString(R.string.Payments_EnterAmount))
            } else {
                // The decimals count comes from toPlainString, so no exponent form is involved.
                // With a rule length of 2, an amount of 12.345 has 3 decimals and fails.
                val length = sentAmount.toPlainString().substringAfter(".", "").length
                if (length > variant.paymentRuleLength(paymentRule)) {
                    hasValidationErrors = true
                    focusFieldId = CrossborderR.id.sent_amount_editfield
                    view().showSendAmountError(stringProvider.getString(R.string.Payment_Amount_Exceeded))
                } else {
                    focusFieldId = -1
                }
            }
        } else {
            focusFieldId = -1
        }

        // With form V2 a missing transfer currency is reported whatever the amount state. Without
        // V2 it is checked only when the received amount is present and within the decimal limit.
        val paymentFormV2 = features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)

        val receivedAmount = paymentData.receivedAmount
        if (receivedAmount == null) {
            hasValidationErrors = true
            if (focusFieldId < 0) {
                focusFieldId = CrossborderR.id.received_amount_inputfield
            }
            view().showReceiveAmountError(stringProvider.getString(R.string.Payments_EnterAmount))
        } else {
            val amountLength = receivedAmount.toPlainString().substringAfter(".", "").length
            if (amountLength > variant.paymentRuleLength(paymentRule)) {
                hasValidationErrors = true
                if (focusFieldId < 0) {
                    focusFieldId = CrossborderR.id.received_amount_inputfield
                }
                view().showReceiveAmountError(stringProvider.getString(R.string.Payment_Amount_Exceeded))
            } else if (!paymentFormV2) {
                val transferCurrency = paymentDraft.transferCurrency
                if (transferCurrency == null || transferCurrency.isEmpty()) {
                    showCurrencyMissing()
                    if (focusFieldId < 0) {
                        focusFieldId = CrossborderR.id.received_amount_inputfield
                    }
                }
            }
        }

        if (paymentFormV2) {
            val transferCurrency = paymentDraft.transferCurrency
            if (transferCurrency == null || transferCurrency.isEmpty()) {
                showCurrencyMissing()
                if (focusFieldId < 0) {
                    focusFieldId = CrossborderR.id.received_amount_inputfield
                }
            }
        }

        val (first, currency, conversionRate) = resolveCurrencyRate()
        val isPaymentCodeRequired: Boolean
        // Markets 2 and 3 need a payment code above a threshold on the home-currency amount.
        // Market 3 compares with MAX_TRANSFER_AMOUNT and market 2 with HIGH_TRANSFER_AMOUNT, both
        // inclusive.
        if ((variant.marketIndex() == 3 || variant.marketIndex() == 2) && currency != null && first != null) {
            val transferAmount =
                    if (!CurrencyUtils.isDefaultCurrency(currency, variant)) {
                        conversionRate.multiply(first)
                    } else {
                        first
                    }
            isPaymentCodeRequired = transferAmount.compareTo(
                    if (variant.marketIndex() == 3) MAX_TRANSFER_AMOUNT else HIGH_TRANSFER_AMOUNT) >= 0
        } else {
            isPaymentCodeRequired = false
        }

        val paymentCode = paymentDraft.crossBorder?.getCentralBankReportingCode()
        if ((paymentCode == null || paymentCode.isEmpty()) && isPaymentCodeRequired) {
            hasValidationErrors = true
            if (focusFieldId < 0) {
                focusFieldId = CrossborderR.id.payment_code
            }
            view().showPaymentCodeError()
        }

        val paymentCodeInfo = paymentDraft.crossBorder?.getCentralBankReportingSupplementaryText()
        // Only market 2 also needs the supplementary text, and only when a received amount exists.
        if ((paymentCodeInfo == null || paymentCodeInfo.isEmpty()) && receivedAmount != null && isPaymentCodeRequired) {
            if (variant.marketIndex() == 2) {
                hasValidationErrors = true
                if (focusFieldId < 0) {
                    focusFieldId = CrossborderR.id.payment_code_info_inputfield
                }
                view().showPaymentCodeInfoError()
            }
        }

        val message = paymentData.message
        if (message != null && message.isNotEmpty()) {
            // Market 3 needs at least two characters, so a message of one character gets the
            // too-short error. Other markets go straight to the pattern check, which shows its own
            // errors through callbacks.
            if (variant.marketIndex() != 3 || message.length >= 2) {
                if (!isValidMessage(message)) {
                    hasValidationErrors = true
                    if (focusFieldId < 0) {
                        focusFieldId = CrossborderR.id.message_editfield
                    }
                }
            } else {
                hasValidationErrors = true
                if (focusFieldId < 0) {
                    focusFieldId = CrossborderR.id.message_editfield
                }
                view().showMessageError(stringProvider.getString(R.string.Payment_Message_TooShort))
            }
        } else {
            Analytics.logException(null, "crossborderpayment_error", "message-reference-missing", null)

            hasValidationErrors = true
            if (focusFieldId < 0) {
                focusFieldId = CrossborderR.id.message_editfield
            }

            // A missing message is always an error. Market 1 uses the message-or-reference text,
            // and every other market uses the purpose-of-payment text.
            val text = if (variant.marketIndex() == 1) {
                stringProvider.getString(R.string.Payments_Household_MessageOrReferenceNumberIsRequired)
            } else {
                stringProvider.getString(R.string.error_PurposeOfPayment_Mandatory)
            }
            view().showMessageError(text)
        }

        val ownMessage = paymentData.ownMessage
        if (ownMessage != null && ownMessage.isNotEmpty() && !isValidMessage(ownMessage)) {
            hasValidationErrors = true
            if (focusFieldId < 0) {
                focusFieldId = CrossborderR.id.ownmessage_editfield
            }
            view().showOwnMessageError()
        }

        // A failed pair load blocks submission even when every field is valid.
        if (rateUnavailable) {
            hasValidationErrors = true
            showExchangeRateError(null)
        }

        // Cleared before submitting, so an amount refresh that follows cannot trigger a second
        // submission.
        needsValidation = false
        if (!hasValidationErrors) {
            view().submitPayment(paymentDraft, paymentData)
            return
        }
        // Focus moves only when a field id was stored. A failure without a field, such as the
        // rate, just shows its message.
        if (focusFieldId > 0) {
            view().focusField(focusFieldId)
        }
    }

    /**
     * Requests the fee for an amount in the given currency. It needs a send currency, speed,
     * account number, receiver account type and receiver currency, and silently does nothing when
     * any of them is missing.
     */
    private fun fetchFees(amount: BigDecimal, currency: String, rate: BigDecimal, fromSentAmount: Boolean) {
        val payment = paymentData
        val sendCurrency = payment.sendCurrency
        val speed = payment.speed
        val toAccountType = payment.toAccountNumberType
        if (sendCurrency != null && speed != null) {
            val accountNumber = payment.accountNumber
            if (accountNumber != null && toAccountType != null) {
                val receiverCurrency = payment.receiverCurrency
                if (receiverCurrency != null) {

                    feesSubscription?.let { disposables.remove(it) }

                    // A fresh creditor block is built from the reservation. The EEA flag is
                    // recomputed from the country code, not taken from the stored
                    // bankCountryInEea.
                    val creditorAccount = CrossBorder()
                    creditorAccount.setBankCountry(paymentData.bankCountry)
                    val bankCountry = paymentData.bankCountry
                    var inEea = false
                    if (bankCountry != null && bankCountry.isNotEmpty()) {
                        inEea = FeeCurrencyUtils.EEA_COUNTRY_CODES.contains(bankCountry.uppercase(Locale.ROOT))
                    }
                    creditorAccount.setBankCountryInEea(inEea)
                    creditorAccount.setBic(paymentData.bic)
                    creditorAccount.setBranchCode(paymentData.branchCode)
                    creditorAccount.setChargePaidBy(paymentData.chargePaidBy)
                    creditorAccount.setTransferToOwnAccount(paymentData.transferToOwnAccount)

                    // The amount is sent with two decimals, rounded HALF_UP, so 12.345 goes out as
                    // 12.35.
                    val sendAmountRounded = amount.setScale(2, RoundingMode.HALF_UP)

                    val accountNumberType = paymentDraft.fromAccountNumberType
                    // A missing sender account type is sent as AccountType.INVALID_VALUE, so the
                    // request can still be built.
                    val type = if (accountNumberType == null) AccountType.INVALID_VALUE else accountNumberType

                    val request = TransferRequest(
                            sendAmountRounded,
                            creditorAccount,
                            currency,
                            rate,
                            type,
                            sendCurrency,
                            speed,
                            accountNumber,
                            toAccountType,
                            receiverCurrency,
                            receiverCurrency,
                            PaymentType.CROSSBORDER
                    )

                    view().setLoading(true)

                    val disposable = crossborderService.postPaymentFees(request)
                            .doOnComplete { view().setLoading(false) }
                            .doFinally { view().setLoading(false) }
                            .subscribe(
                                    { paymentFee ->
                                        val builder = Reservation.Builder(paymentData)
                                        // The whole fee object and its amount go into the
                                        // reservation, so the confirmation step can read them.
                                        builder.fees = paymentFee
                                        paymentData = Reservation(builder)

                                        val feeAmount = paymentFee.amount
                                        val builder1 = Reservation.Builder(paymentData)
                                        builder1.feeAmount = feeAmount
                                        paymentData = Reservation(builder1)

                                        // A fee in another currency is divided by fromCurrencyRate
                                        // to two decimals. For example, a fee of 50 with
                                        // fromCurrencyRate 11.5 becomes 4.35.
                                        val feeInSendCurrency: BigDecimal =
                                                if (paymentFee.currency == paymentData.sendCurrency) {
                                                    paymentFee.amount
                                                } else {
                                                    paymentFee.amount
                                                            .divide(fromCurrencyRate, 2, RoundingMode.HALF_UP) ?: BigDecimal.ZERO
                                                }

                                        val sentAmount = paymentData.sentAmount
                                        val displayedSentAmount = sentAmount ?: BigDecimal.ZERO

                                        // The total is the sent amount plus the converted fee, for
                                        // example 1000 + 4.35 = 1004.35. Without a sent amount,
                                        // the total is the fee alone and the sent label shows
                                        // zero.
                                        var totalAmount = feeInSendCurrency
                                        if (sentAmount != null) {
                                            totalAmount = sentAmount.add(feeInSendCurrency)
                                        }

                                        val builder2 = Reservation.Builder(paymentData)
                                        builder2.totalAmount = totalAmount
                                        paymentData = Reservation(builder2)

                                        val sentAmountLabel = NumberFormats.formatAmount(2, paymentData.sendCurrency, displayedSentAmount)
                                        val totalAmountLabel = NumberFormats.formatAmount(2, paymentData.sendCurrency, totalAmount)
                                        val feeLabel = NumberFormats.formatAmount(2, paymentFee.currency, paymentFee.amount)
                                        val received = paymentData.receivedAmount ?: BigDecimal.ZERO
                                        val receivedAmountLabel = NumberFormats.formatAmount(2, paymentData.receiverCurrency, received)

                                        view().setSenderTotal(feeLabel)
                                        view().setFeeTotals(sentAmountLabel, totalAmountLabel, receivedAmountLabel)

                                        // Form V2 shows the full fee list and spells out in text
                                        // only the items excluded from the total fee. Without V2,
                                        // every item is formatted as text.
                                        if (features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)) {
                                            view().showFeeList(paymentFee)
                                            val excludedFees = ArrayList<FeeItem>()
                                            for (fee in paymentFee.items) {
                                                if (fee.isExcludedFromTotalFee) {
                                                    excludedFees.add(fee)
                                                }
                                            }
                                            var feesDetails: String? = null
                                            if (!excludedFees.isEmpty()) {
                                                feesDetails = PaymentFeeFormatter.format(
                                                        context.packageName,
                                                        stringProvider,
                                                        excludedFees,
                                                        paymentData,
                                                        paymentFee.currency,
                                                        fromCurrencyRate)
                                            }
                                            view().showFeesDetails(feesDetails)
                                            return@subscribe
                                        }
                                        view().showFees(PaymentFeeFormatter.format(
                                                context.packageName,
                                                stringProvider,
                                                paymentFee.items,
                                                paymentData,
                                                paymentFee.currency,
                                                fromCurrencyRate))
                                    },
                                    { exception ->
                                        Analytics.logException(exception, "crossborderpayment_error", "failed-service-call", null)
                                        // A failed request clears the fee, the fee amount and the
                                        // total, so no stale fee reaches submission. It shows the
                                        // failure text and hides the fee and rate rows, keeping
                                        // only the received amount.
                                        val builder = Reservation.Builder(paymentData)
                                        builder.fees = null
                                        builder.feeAmount = null
                                        builder.totalAmount = null
                                        paymentData = Reservation(builder)

                                        showFeesText(stringProvider.getString(R.string.Payment_Fees_FailedToGetFees_Error))

                                        val received = paymentData.receivedAmount ?: BigDecimal.ZERO
                                        val feeText = NumberFormats.formatAmount(2, paymentData.receiverCurrency, received)
                                        view().setFeeTotals("", "", feeText)

                                        view().setFeesVisible(false)
                                        view().setRateVisible(false)
                                    },
                                    Functions.EMPTY_ACTION)
                    feesSubscription = disposable
                    disposables.add(disposable)
                }
            }
        }
    }

    /**
     * Prefills the form from a loaded payment, or starts empty. Country, payee, codes, account
     * types and currencies are applied before the amounts, because amount input and rate loads
     * read currencies from paymentData. The due date, execution dates, fee display and price-list
     * text follow in every case.
     */
    fun initForm(payment: Reservation?, sendAsEnabled: Boolean) {
        var dueDate = ServerClock.now(variant).toLocalDate()
        if (payment != null) {
            val builder = Reservation.Builder(paymentData)
            val accountNumber = payment.accountNumber
            builder.accountNumber = accountNumber
            if (payment.isEdit) {
                builder.markAsEdit()
            }
            // A copy is never an edit, even when the loaded payment carries both flags.
            if (payment.isCopy) {
                builder.isEdit = false
                builder.isCopy = true
            }
            paymentData = Reservation(builder)

            val paymentDueDate = payment.dueDate
            // A due date of today or later is kept. A past one is replaced by the server date,
            // with a warning that the date changed.
            if (paymentDueDate != null && !paymentDueDate.isBefore(dueDate)) {
                val builder1 = Reservation.Builder(paymentData)
                builder1.dueDate = paymentDueDate
                paymentData = Reservation(builder1)
                dueDate = paymentDueDate
            } else if (paymentDueDate != null) {
                view().showDueDateChangedWarning(true)
            }

            val bankCountry = payment.bankCountry
            if (bankCountry != null && bankCountry.isNotEmpty()) {
                setBankCountry(bankCountry, payment.bankCountryInEea)
            }

            val branchCode = payment.branchCode
            val bic = payment.bic
            if (bic != null && bic.isNotEmpty() || branchCode != null && branchCode.isNotEmpty()) {
                setPayeeDetails(bic, branchCode)
            }

            val paymentCode = payment.paymentCode
            if (paymentCode != null && paymentCode.isNotEmpty()) {
                setPaymentCode(paymentCode)
            }

            val supplementaryText = payment.supplementaryText
            if (supplementaryText != null && supplementaryText.isNotEmpty()) {
                view().setOwnMessageHint(supplementaryText)
                setBankMessage(supplementaryText)
            }

            var fromAccountType = payment.fromAccountNumberType
            // Account types are set only when some account data is present, with the same
            // fallbacks as setCountryAccounts.
            if (fromAccountType != null || payment.toAccountNumberType != null || accountNumber != null && accountNumber.isNotEmpty()) {
                if (fromAccountType == null) {
                    fromAccountType = paymentRule.getPaymentFormat(variant)
                }
                val toAccountType = payment.toAccountNumberType
                setCountryAccounts(fromAccountType,
                        if (toAccountType == null) FeeCurrencyUtils.accountTypeFor(accountNumber) else toAccountType,
                        accountNumber)
            }

            val sendCurrency = payment.sendCurrency
            val selectedSendCurrency: String
            // A payment without a send currency starts in the home currency.
            if (sendCurrency != null && sendCurrency.isNotEmpty()) {
                selectedSendCurrency = sendCurrency
            } else {
                selectedSendCurrency = homeCurrency
            }

            val sendAsCurrency = variant.isNorwayMarketAlt()
            val currency = payment.currency
            // In the alternative Norway market, a payment whose send currency equals its currency
            // was a send-as payment, so the single-amount layout is restored.
            if (sendAsCurrency && sendCurrency != null && sendCurrency.isNotEmpty() && sendCurrency == currency) {
                view().hideSendAsRow()
                view().hideSendAmount()
                view().hideReceiveAmount()
                view().setSendAsLabel(R.string.Payment_CrossBorder_SendAs_Currency)
            }
            setSendCurrency(selectedSendCurrency)
            view().setSendCurrencyLabel(selectedSendCurrency)

            val extendedFields = variant.hasExtendedFields()
            val receiverCurrency = payment.receiverCurrency
            val selectedReceiverCurrency: String?
            if (extendedFields) {
                selectedReceiverCurrency = currency
            } else {
                selectedReceiverCurrency = receiverCurrency
            }
            if (selectedReceiverCurrency != null && selectedReceiverCurrency.isNotEmpty()) {
                view().setReceiverCurrencyLabel(selectedReceiverCurrency)
                setReceiverCurrency(selectedReceiverCurrency)
                view().setSendAsEnabled(sendAsEnabled)
            }

            val amount = payment.amount
            if (amount != null) {
                val amountText = NumberFormats.formatAmount(2, null, amount)
                // An amount in the send currency is replayed as sent input, and any other amount
                // as received input, each followed by a rate load in the matching direction.
                if (currency == sendCurrency) {
                    onSentAmountInput(amountText)
                    if (!variant.hasExtendedFields()) {
                        view().showSentAmount(getMaxDecimals(amountText), amountText)
                        if (sendCurrency != null && sendCurrency.isNotEmpty() && receiverCurrency != null && receiverCurrency.isNotEmpty()) {
                            fetchExchangeRate(sendCurrency, receiverCurrency, true)
                        }
                    } else if (selectedReceiverCurrency == sendCurrency) {
                        view().showReceivedAmount(getMaxDecimals(amountText), amountText)
                        onReceiverAmountInput(amountText)
                        if (sendCurrency != null && sendCurrency.isNotEmpty() && selectedReceiverCurrency != null && selectedReceiverCurrency.isNotEmpty()) {
                            fetchExchangeRate(sendCurrency, selectedReceiverCurrency, false)
                        }
                    }
                } else {
                    view().showReceivedAmount(getMaxDecimals(amountText), amountText)
                    onReceiverAmountInput(amountText)
                    if (sendCurrency != null && sendCurrency.isNotEmpty() && selectedReceiverCurrency != null && selectedReceiverCurrency.isNotEmpty()) {
                        fetchExchangeRate(sendCurrency, selectedReceiverCurrency, false)
                    }
                }
            }

            val message = payment.message
            if (message != null && message.isNotEmpty()) {
                view().setMessageText(message)
                setMessage(message)
            }

            // Only market 0 has an own message. Other markets hide the field.
            if (variant.marketIndex() == 0) {
                val ownMessage = payment.ownMessage
                if (ownMessage != null && ownMessage.isNotEmpty()) {
                    view().setOwnMessageText(ownMessage)
                    setOwnMessage(ownMessage)
                }
            } else {
                view().hideOwnMessage()
            }

            // Payer charges and express speed are the only non-default values restored, since
            // shared and normal were set in init.
            if (payment.chargePaidBy == "payer") {
                view().setPayerInputEnabled(true)
                setTransferCharges("payer")
            }

            if (payment.speed == PaymentSpeed.EXPRESS) {
                view().setUrgencyEnabled(true)
                setUrgency("express")
            }

            // With V2 the account is looked up again to decide whether the own-transfer option
            // shows. A stored own transfer is re-applied to both the reservation and the draft.
            if (features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER_V2) && accountNumber != null && accountNumber.isNotEmpty()) {
                lookupOwnTransferAccount(accountNumber)
                if (payment.transferToOwnAccount) {
                    setOwnTransfer(true)
                    paymentDraft.crossBorder?.setTransferToOwnAccount(true)
                }
            }
        }

        setDueDate(dueDate)

        val market = variant.marketIndex()
        // Markets 0 to 3 load execution dates from the server date to the rule's maximum date.
        // Only market 2 passes its country code, and a failed load leaves the list as it was.
        if (market == 0 || market == 1 || market == 2 || market == 3) {
            val fromDate = ServerClock.now(variant).toLocalDate()
            val toDate = PaymentDateRules.getMaxDate(variant, fromDate)
            val countryCode = if (variant.marketIndex() == 2) variant.countryCode() else null
            datesSubscription?.let { disposables.remove(it) }
            val subscription = paymentService.getExecutionDates(countryCode, fromDate, toDate).subscribe(
                    { dates ->
                        availableDates.clear()
                        availableDates.addAll(dates)
                    },
                    { },
                    Functions.EMPTY_ACTION)
            datesSubscription = subscription
            disposables.add(subscription)
        }

        updateFeeDisplay()

        showFeesText(stringProvider.getString(R.string.Payment_Fees_Price_List_No_Asterisk_Label))

        val exchangeRateMarket = variant.marketIndex()
        // Markets other than 0, 1 and 3 show the asterisk label. Those three show a text with a
        // help link whose span covers the link label at the end.
        if (exchangeRateMarket != 0 && exchangeRateMarket != 1 && exchangeRateMarket != 3) {
            view().showExchangeRateInfo(
                    stringProvider.getString(R.string.Payment_CrossBorder_FeesAndCalculation_ExchangeRate_Asterisk_label))
            return
        }

        val linkText = stringProvider.getString(R.string.Payment_Fees_Price_ExchangeRate_link)
        if (linkText != null && linkText.isNotEmpty()) {
            val infoText = stringProvider.getString(R.string.Payment_Fees_Price_ExchangeRate_Info_Markup)
            val builder = SpannableStringBuilder(infoText).append(" ")
                    .append(stringProvider.getString(R.string.Payment_Fees_Price_ExchangeRate_Info_With_Link))
                    .append(" ").append(linkText)
            builder.setSpan(ExchangeRateLinkSpan(linkText, this), builder.length - linkText.length, builder.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            view().showExchangeRateInfoLink(FeeCurrencyUtils.applyMarkup(context, builder))
        }
    }

    /**
     * Applies the payee from paymentCache.activeTransaction. Nothing happens without one, and the
     * payee part is skipped without a bank country.
     */
    fun onDueDateChanged2() {
        val payment = paymentCache.activeTransaction
        if (payment != null) {
            val ownTransfer = payment.transferToOwnAccount
            val bankCountry = payment.bankCountry

            if (bankCountry != null) {
                val toAccountType = payment.toAccountNumberType
                val accountNumber = payment.accountNumber
                val bic = payment.bic
                val branchCode = payment.branchCode

                // Computed before the setters below replace paymentData. A null BIC or branch code
                // counts the same as an empty one, and a changed own-transfer flag counts as a
                // payee change.
                val payeeChanged = paymentData.accountNumber != accountNumber ||
                        (paymentData.bic ?: "") != (bic ?: "") ||
                        (paymentData.branchCode ?: "") != (branchCode ?: "") ||
                        ownTransfer != paymentData.transferToOwnAccount
                val sameCountry = paymentData.bankCountry == bankCountry

                setPayeeDetails(bic, branchCode)
                setCountryAccounts(payment.fromAccountNumberType, toAccountType, accountNumber)
                setBankCountry(bankCountry, payment.bankCountryInEea)
                storeOwnTransferFlag(ownTransfer)

                val current = paymentData
                val sentAmount = current.sentAmount
                // A changed payee refreshes the fees once both amounts, a currency and a receiver
                // currency exist. The sent side is used when the draft currency is the send
                // currency and there are no extended fields.
                if (payeeChanged && sentAmount != null) {
                    val receivedAmount = current.receivedAmount
                    if (receivedAmount != null) {
                        val currency = current.currency
                        if (currency != null) {
                            val receiverCurrency = current.receiverCurrency
                            if (receiverCurrency != null && receiverCurrency.isNotEmpty()) {
                                if (currency == paymentData.sendCurrency && !variant.hasExtendedFields()) {
                                    fetchFees(sentAmount, currency, fromCurrencyRate, true)
                                } else {
                                    fetchFees(receivedAmount, currency, toCurrencyRate, false)
                                }
                            }
                        }
                    }
                }

                // A suggested currency is loaded only for a new country and while suggestions are
                // in use.
                if (features.isEnabled(FeatureFlag.CROSSBORDER_DEFAULT_CURRENCY) && suggestedCurrencyEnabled && !sameCountry) {
                    fetchDefaultCurrency(bankCountry)
                }

                // Under V2 a changed payee drops the own-transfer flag and looks up the new
                // account.
                if (features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER_V2) && payeeChanged) {
                    setOwnTransfer(false)

                    val currentAccountNumber = paymentData.accountNumber
                    if (currentAccountNumber != null) {
                        lookupOwnTransferAccount(currentAccountNumber)
                    }
                }
            }

            // The first own-transfer flow replays the toggle handler instead.
            if (features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER)
                    && !features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER_V2)) {
                onOwnTransferToggled(ownTransfer)
            }

            val sendCurrency = payment.sendCurrency
            if (sendCurrency != null && sendCurrency.isNotEmpty()) {
                onSendCurrencySelected(sendCurrency)
                view().setSendCurrencyLabel(sendCurrency)
            }

            // A stored own message wins; otherwise one is prefilled from the receiver name.
            val ownMessage = payment.ownMessage
            if (ownMessage != null && ownMessage.isNotEmpty()) {
                view().setOwnMessageText(ownMessage)
                setOwnMessage(ownMessage)
                return
            }
            prefillOwnMessage(payment.receiverName)
        }
    }

    fun isFutureDatedChange(): Boolean {
        val currentDate = ServerClock.now(variant).toLocalDate()
        val payment = paymentData
        // Only edited or copied payments count, and only when their due date is strictly after the
        // server date.
        if (payment.isEdit || payment.isCopy) {
            val dueDate = payment.dueDate
            if (dueDate != null && dueDate.isAfter(currentDate)) {
                return true
            }
        }
        return false
    }

    private fun isValidMessage(message: String): Boolean {
        // The character pattern and the separators differ per market, and markets other than 0 to
        // 3 throw IllegalArgumentException. The empty and too-long callbacks show their errors on
        // the message field.
        val matcher = MessageValidator.Builder()

        matcher.setPattern(
                when (variant.marketIndex()) {
                    0 -> "[a-zåæøäöA-ZÅÆØÄÖ0-9:;?().,&+\\s/-]"
                    1 -> "[a-zåæøäöA-ZÅÆØÄÖ0-9:?().,+\\s-'/]"
                    2 -> "[a-zëïüâêîôûàèùáéíóúñåäöæøA-ZËÏÜÂÊÎÔÛÀÈÙÁÉÍÓÚÑÅÄÖÆØ0-9/+\\-?:()\\.,' \\n\\u0027]+"
                    3 -> "[a-zæøåäöëïüâêîôûàèùáéíóúñA-ZÆØÅÄÖÂÊÎÔÛÀÈÙÁÉÍÓÚÑ0-9\\s.:;,-?!%&@*()+<=>_´'/]"
                    else -> throw IllegalArgumentException()
                })

        matcher.setSeparator(
                when (variant.marketIndex()) {
                    0 -> "[\\s;-]"
                    1 -> "[:-]"
                    2 -> "[:. -]"
                    3 -> "[:-]"
                    else -> throw IllegalArgumentException()
                })

        matcher.setOnEmpty {
            view().showMessageError(stringProvider.getString(R.string.error_PurposeOfPayment_Mandatory))
        }
        matcher.setOnTooLong {
            view().showMessageError(stringProvider.getString(R.string.Payment_Message_TooLong))
        }

        return matcher.build().matches(message)
    }

    private fun fetchDefaultCurrency(country: String) {
        view().setLoading(true)
        defaultCurrencySubscription?.let { disposables.remove(it) }
        // Loads the approved countries on the io scheduler and keeps the suggested currency of the
        // country whose ISO code matches; results arrive on the main thread. Loading ends in
        // doFinally.
        val subscription = crossborderService.fetchApprovedCountries().toObservable()
                .flatMapIterable { response -> response.countries }
                .filter { countryInfo -> countryInfo.isoCountryCode == country }
                .flatMap({ countryInfo ->
                    var currency = countryInfo.suggestedCurrency
                    if (currency != null) {
                        if (currency.isEmpty()) {
                            currency = null
                        }
                        if (currency != null) {
                            return@flatMap Observable.just(currency)
                        }
                    }
                    // A null or empty suggestion yields nothing. If no country matches, or none
                    // has a usable currency, firstOrError fails and the error branch clears the
                    // receiver currency.
                    Observable.empty<String>()
                }, Int.MAX_VALUE)
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { view().setLoading(false) }
                .subscribe({ currency ->
                    suggestedCurrencyEnabled = true

                    // A suggestion turns suggestions back on and becomes both the draft currency
                    // and the receiver currency.
                    setDraftCurrency(currency)
                    setReceiverCurrency(currency)

                    val paymentView = view()
                    paymentView.setReceiverCurrencyLabel(currency)
                    paymentView.setSendAsEnabled(true)

                    // The alternative Norway market reuses the amount the user typed last. When
                    // the send currency matches the draft currency it collapses the form to one
                    // amount, then reformats the amount without re-parsing it.
                    if (variant.isNorwayMarketAlt()) {
                        var sendAmount = ""
                        if (amountEntered) {
                            val received = paymentData.receivedAmount
                            if (received != null) {
                                sendAmount = received.toString()
                            }
                        } else {
                            val sent = paymentData.sentAmount
                            if (sent != null) {
                                sendAmount = sent.toString()
                            }
                        }

                        val sendCurrency = paymentData.sendCurrency
                        if (sendCurrency != null && sendCurrency.isNotEmpty()) {
                            val current = paymentData
                            if (current.sendCurrency == current.currency) {
                                view().hideSendAsRow()
                                view().hideSendAmount()
                                view().hideReceiveAmount()
                                view().clearAmountHints()

                                view().setSendAsLabel(R.string.Payment_CrossBorder_SendAs_Currency)
                                view().setSendAsEnabled(suggestedCurrencyEnabled)

                                onSentAmountInput(sendAmount)
                            }
                        }

                        if (sendAmount.isNotEmpty()) {
                            onAmountChanged(sendAmount, false, !amountEntered)
                        }
                    } else {
                        // Other markets reload the pair rate with the received side as the source.
                        val current = paymentData
                        val sendCurrency = current.sendCurrency
                        if (sendCurrency != null && sendCurrency.isNotEmpty()) {
                            val receivingCurrency = current.receiverCurrency
                            if (receivingCurrency != null && receivingCurrency.isNotEmpty()) {
                                fetchExchangeRate(sendCurrency, receivingCurrency, false)
                            }
                        }
                    }
                }, {
                    setDraftCurrency(null)
                    setReceiverCurrency(null)

                    val paymentView = view()
                    paymentView.setReceiverCurrencyLabel("")
                    paymentView.setSendAsEnabled(false)
                })
        defaultCurrencySubscription = subscription
        disposables.add(subscription)
    }

    fun setMessage(message: String) {
        view().clearReferenceMessageError()
        paymentDraft.message = message
        val builder = Reservation.Builder(paymentData)
        builder.message = message
        paymentData = Reservation(builder)
    }

    /**
     * With formattedDone false, the input is parsed, shown in editable format and converted. A
     * zero amount such as 0,00 clears everything, and unparsable input is ignored. With
     * formattedDone true, the text is only sanitized and shown, without any conversion.
     */
    fun onAmountChanged(input: String, formattedDone: Boolean, send: Boolean) {
        inputFormatted = formattedDone

        if (!formattedDone) {
            try {
                val amount = BigDecimal(normalizeAmount(input))
                val message = NumberFormats.formatEditableAmount(null, amount)

                if (send) {
                    view().showSentAmount(getMaxDecimals(message), message)
                } else {
                    view().showReceivedAmount(getMaxDecimals(message), message)
                }

                val fromCurrency = paymentDraft.sendCurrency
                val toCurrency = paymentData.receiverCurrency

                if (BigDecimal.ZERO.compareTo(amount) == 0) {
                    clearAmounts()
                } else if (input.isNotEmpty() && fromCurrency != null && fromCurrency.isNotEmpty() && toCurrency != null && toCurrency.isNotEmpty()) {
                    // The rate load direction follows amountEntered, not the send argument, which
                    // only picks the field that is rewritten.
                    fetchExchangeRate(fromCurrency, toCurrency, !amountEntered)
                }

                updateFeeDisplay()
            } catch (e: NumberFormatException) {
                // Ignore invalid inputs
            }

            return
        }

        val amountString = DecimalInput.sanitizeDecimal(input)

        if (send) {
            view().setSenderAmountEditing()
            view().showSentAmount(getMaxDecimals(amountString), amountString)
            return
        }
        view().setReceiverAmountEditing()
        view().showReceivedAmount(getMaxDecimals(amountString), amountString)
    }

    fun onContinue(ownTransferShown: Boolean) {
        // Set before the checks so that a cached-rate recompute that finds nothing changed runs
        // validateInput.
        needsValidation = true

        if (features.isEnabled(FeatureFlag.CROSSBORDER_DEFAULT_CURRENCY)) {
            val receiverCurrency = paymentData.receiverCurrency
            val isSuggestedCurrencyUsed = if (suggestedCurrencyEnabled && receiverCurrency != null && receiverCurrency.isNotEmpty()) "true" else "false"
            Analytics.trackInteraction("suggested-currency-used", InteractionEvent.ComponentType.OTHER,
                    value = isSuggestedCurrencyUsed)
        }

        if (features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER_V2) && ownTransferShown) {
            val isOwnTransfer = if (paymentData.transferToOwnAccount) "true" else "false"
            Analytics.trackInteraction("continue", InteractionEvent.ComponentType.BUTTON, value = isOwnTransfer)
        } else {
            Analytics.trackInteraction("continue", InteractionEvent.ComponentType.BUTTON, null)
        }

        val dueDate = paymentDraft.dueDate
        val currentDate = ServerClock.now(variant)

        val isDateEqualToCurrentDate = if (dueDate != null && dueDate.isEqual(currentDate.toLocalDate())) "true" else "false"
        Analytics.trackInteraction("due-date-today", InteractionEvent.ComponentType.OTHER, value = isDateEqualToCurrentDate)

        // Any value other than "payer", including null, is reported as shared.
        val chargesPaidBy = if (paymentData.chargePaidBy != "payer") "shared" else "payer"
        Analytics.trackInteraction("select-transfercharges", InteractionEvent.ComponentType.OTHER, value = chargesPaidBy)

        val urgency = if (paymentData.speed == PaymentSpeed.EXPRESS) "urgent" else "normal"
        Analytics.trackInteraction("select-paymenturgency", InteractionEvent.ComponentType.OTHER, value = urgency)

        val fromCurrency = paymentDraft.sendCurrency
        val toCurrency = paymentData.receiverCurrency
        // When the last input was only sanitized, the amounts are recomputed first: from the sent
        // amount while no received amount was typed and there are no extended fields, otherwise
        // from receivedAmount.
        if (inputFormatted && fromCurrency != null && fromCurrency.isNotEmpty() && toCurrency != null && toCurrency.isNotEmpty()) {
            val amountToCalculate = if (!amountEntered && !variant.hasExtendedFields())
                paymentData.sentAmount
            else
                receivedAmount

            if (amountToCalculate != null && BigDecimal.ZERO.compareTo(amountToCalculate) != 0) {
                fetchExchangeRate(fromCurrency, toCurrency, !amountEntered)
                return
            }
            // A zero or missing amount skips the rate load; the form is cleared and validated at
            // once.
            needsValidation = false
            clearAmounts()
            validateInput()
            return
        }
        validateInput()
    }

    fun onDueDateSelected(date: LocalDate) {
        dueDateChanged = true
        val builder = Reservation.Builder(paymentData)
        builder.dueDateChanged = dueDateChanged
        paymentData = Reservation(builder)
        setDueDate(date)
    }

    /** The charges picked in the charges list ("EXTRA_CHARGES"); a result without one changes nothing. */
    fun onChargesUpdated(result: ActivityResult) {
        val charges = result.data?.getStringExtra("EXTRA_CHARGES") ?: return
        setTransferCharges(charges)
        // The payer input is enabled only when the stored charges are "payer".
        view().setPayerInputEnabled(paymentData.chargePaidBy == "payer")
    }

    /** The speed picked in the speed list ("EXTRA_SPEED"); a result without one changes nothing. */
    fun onSpeedUpdated(result: ActivityResult) {
        val speed = result.data?.getStringExtra("EXTRA_SPEED") ?: return
        setUrgency(speed)
        view().setTransferSpeedUrgent(paymentData.speed == PaymentSpeed.EXPRESS)
    }

    /** The receiver currency picked in the currency list ("EXTRA_CURRENCY"). */
    fun onCurrencyUpdated(result: ActivityResult) {
        val currency = result.data?.getStringExtra("EXTRA_CURRENCY") ?: return
        onCurrencySelected(currency, false)
    }

    /** The sent currency picked in the currency list ("EXTRA_CURRENCY"). */
    fun onSentCurrencyUpdated(result: ActivityResult) {
        val currency = result.data?.getStringExtra("EXTRA_CURRENCY") ?: return
        onSendCurrencySelected(currency)
        view().setSendCurrencyLabel(currency)
    }

    /** The payment code picked in the payment code list ("EXTRA_PAYMENT_CODE"). */
    fun onPaymentResult(result: ActivityResult) {
        val paymentCode = result.data?.getStringExtra("EXTRA_PAYMENT_CODE") ?: return
        setPaymentCode(paymentCode)
        view().showPaymentReference(paymentData.paymentCode)
    }

    /** Shows the price list text with its link; needs [stringProvider]. */
    fun updatePriceListView() {
        showFeesText(stringProvider.getString(R.string.Payment_Fees_Price_List_No_Asterisk_Label))
    }

    fun onPaymentCodeClicked() {
        view().openPaymentCodeList()
    }

    /** The received amount's currency is picked from all currencies, not only the internal ones. */
    fun onReceivedCurrencyClicked() {
        view().openCurrencyList(false)
    }

    /** The sent amount's currency is picked among the bank's internal currencies. */
    fun onSentCurrencyClicked() {
        view().openSentCurrencyList(true)
    }

    /** The keyboard's done action: the amount typed last is formatted and converted. */
    fun onAmountEditingDone() {
        // Uses the sent side while no received amount was typed, and replays its stored text.
        val send = !amountEntered
        onAmountChanged(if (send) sentAmountText else receivedAmountText, false, send)
    }

    private fun showExchangeRateError(error: Throwable?) {
        // A network exception, or no connection at all, shows the no-internet text. Anything else
        // shows the exchange-rate warning with the receiver currency.
        val message = if (error is IOException || !NetworkUtils.isConnected(context)) {
            stringProvider.getString(R.string.error_no_internet_connection)
        } else {
            stringProvider.getFormattedString(R.string.Payments_ExchangeRate_Warning_Text, paymentData.receiverCurrency)
        }
        view().showExchangeRateWarning(message)
    }

    private fun showCurrencyMissing() {
        Analytics.logException(null, "crossborderpayment_error", "receiver-gets-currency-missing", null)
        // Sets the error flag itself, so a missing currency blocks submission wherever it is
        // reported.
        hasValidationErrors = true

        view().showTransferCurrencyError(stringProvider.getString(R.string.error_TransferCurrency_empty))
    }

    /**
     * A link span that opens the variant's price-list URL. Market 0 opens it as in-app help, and
     * every other market opens it externally.
     */
    class PriceListLinkSpan(url: String, private val presenter: CrossBorderPaymentPresenter) : URLSpan(url) {

        override fun onClick(widget: View) {
            val variant = presenter.variant
            if (variant.marketIndex() == 0) {
                presenter.view().openHelpUrl(PaymentDateRules.getPricesUrl(variant))
                return
            }
            presenter.view().openExternalHelpUrl(PaymentDateRules.getPricesUrl(variant))
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // Only the color is changed after URLSpan's own drawing, which keeps the span's link
            // drawing and sets the color from the ncc_linktext resource.
            ds.color = presenter.context.getColor(NccR.color.ncc_linktext)
        }
    }

    /**
     * A link span that opens its own URL text as in-app help, in every market.
     */
    class ExchangeRateLinkSpan(private val link: String, private val presenter: CrossBorderPaymentPresenter) : URLSpan(link) {

        override fun onClick(widget: View) {
            presenter.view().openHelpUrl(link)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = presenter.context.getColor(NccR.color.ncc_linktext)
        }
    }

    // ─── Accounts page: the from account, the recipient and the recipient address ───────────
    // Ported from the repeated copy of this class (CrossBorderPaymentPresenter.kt), which held the
    // accounts page's half of the presenter.

    /**
     * The accounts page (CrossBorderAccountsFragment) while it is shown; the presenter's main view
     * is the payment info page. Calls for the accounts page are dropped while it is null.
     */
    var accountsView: AccountsPageView? = null

    /** The account paid from, as last picked through initFrom; null until one is picked. */
    var selectedSource: Product? = null

    /**
     * Error flag of the accounts page's continue check: cleared when the check starts and set by
     * every failed step, so only a run without failures moves on.
     */
    var firstLoad = false

    /**
     * The from-account text of the user's default account, compared with paymentDraft.from for
     * the "favorite-account-used" analytics value. Empty until a default account is known.
     */
    var defaultText: String? = ""

    /** Number of recipient address fields of the market: the address lines plus the country. */
    private val fieldCount: Int = when (variant.level()) {
        // Level 0 and level 1 get three fields, level 2 gets four, level 3 gets two, and any other
        // level gets none.
        0, 1 -> 3
        2 -> 4
        3 -> 2
        else -> 0
    }

    /**
     * The recipient address fields: the address lines, then (outside market three) the country
     * code at index lineCount(). renderFields replaces the array, applyFieldValue writes into it.
     */
    var values: Array<String?> = Array(fieldCount) { "" }

    /**
     * Takes [from] as the account paid from: its title becomes the draft's from account, its
     * currency (the market currency when it has none) the from currency, and the reservation
     * keeps the product for the summary.
     */
    fun initFrom(from: Product, context: Context) {
        selectedSource = from
        val title = from.title
        paymentDraft.from = title
        // An empty currency text falls back to the market currency, which is also stored as city.
        val currency = from.balanceText.ifEmpty { CurrencyUtils.currencyFor(variant) }
        paymentDraft.fromCurrency = currency
        val builder = Reservation.Builder(paymentData)
        builder.title = title
        builder.subtitle = from.getSummary(context)
        builder.description = from.rawNumber
        builder.city = currency
        builder.thumbnail = from
        paymentData = Reservation(builder)
        // The view is refreshed only while the accounts page is shown.
        accountsView?.showProduct(from)
    }

    /**
     * Takes the recipient picked on the accounts page. Fields the incoming data does not carry
     * (title, subtitle and the rest from initFrom) are kept; the current address survives only
     * when both name and account are unchanged.
     */
    fun updatePaymentData(paymentData: Reservation) {
        // Captured before paymentData is replaced: an unchanged account keeps the approval.
        val isSameCode = this.paymentData.code == paymentData.code
        // For example, the same name and the same account keep the address already entered. A new
        // name or account takes the incoming address.
        val keepAddress = paymentData.author == this.paymentData.author && this.paymentData.code == paymentData.code
        // The builder starts from the current reservation, so the fields not copied below, such as
        // amounts, currencies and initFrom's title, carry over.
        val builder = Reservation.Builder(this.paymentData)
        builder.flagged = paymentData.flagged
        builder.starred = paymentData.starred
        builder.archived = paymentData.archived
        builder.photo = if (keepAddress) this.paymentData.photo else paymentData.photo
        builder.author = paymentData.author
        builder.publisher = paymentData.publisher
        builder.code = paymentData.code
        builder.pinned = paymentData.pinned
        builder.headline = paymentData.headline
        builder.summary = paymentData.summary
        builder.group = paymentData.group
        builder.badge = paymentData.badge
        builder.caption = paymentData.caption
        builder.footer = paymentData.footer
        // A null priority becomes BBAN.
        builder.priority = paymentData.priority ?: AccountType.BBAN
        this.paymentData = Reservation(builder)
        val data = this.paymentData

        // With the V2 form the display name is the publisher and the author is the account holder.
        val formV2 = features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)
        val name = if (formV2) data.publisher else data.author
        // A null name or account becomes an empty string, so the beneficiary can always be built.
        val beneficiary = Beneficiary(name ?: "", data.code ?: "", BeneficiaryType.CROSS_BORDER)
        beneficiary.bankCode = data.summary
        beneficiary.bankName = data.headline
        beneficiary.address = data.photo
        if (formV2) {
            beneficiary.accountHolderName = data.author
        }

        // The draft takes the recipient, the bank identifiers, the country and the address lines
        // from the merged reservation, with the caption (empty when null) as the extra argument to
        // the address lines.
        paymentDraft.to = beneficiary.accountNumber
        // The account type from the beneficiary is used only when the data has no priority.
        paymentDraft.toAccountNumberType = data.priority ?: PaymentUtils.toAccountType(beneficiary)
        paymentDraft.recipientName = data.author
        paymentDraft.bankId = data.summary
        paymentDraft.bankName = data.headline
        paymentDraft.crossBorder?.setBankCountry(data.group)
        paymentDraft.crossBorder?.setAddress(FeeCurrencyUtils.buildAddressLines(variant, data, data.caption ?: ""))

        // Formatted by the beneficiary's payment type, so the same number can read differently
        // across types.
        val accountNumber = AccountNumberFormatter.formatForCountry(beneficiary.paymentType, beneficiary.accountNumber)
        val bank = beneficiary.bankName
        // Levels 3 and 0 append the bank to the account number ("<account>, <bank>"). With no
        // recipient name, the account number becomes the title.
        if ((variant.level() == 3 || variant.level() == 0) && beneficiary.paymentType != null) {
            if (beneficiary.name.isEmpty()) {
                accountsView?.showRecipient(accountNumber, bank ?: "")
            } else {
                accountsView?.showRecipient(
                    beneficiary.name,
                    if (!bank.isNullOrEmpty()) "$accountNumber, $bank" else accountNumber,
                )
            }
        } else if (beneficiary.name.isEmpty()) {
            accountsView?.showRecipient(accountNumber, "")
        } else {
            accountsView?.showRecipient(beneficiary.name, accountNumber)
        }

        // Without an address, blank fields are rendered so the form still has fieldCount entries.
        val address = data.photo
        val fields = if (address != null) addressFieldValues(address) else Array<String?>(fieldCount) { "" }
        // The draft gets empty strings in place of nulls.
        paymentDraft.setRecipientAddress(fields.map { it.orEmpty() }.toTypedArray())
        renderFields(fields)

        // First own-transfer flow only: a changed recipient account resets the approval and the
        // own-transfer switch.
        if (features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER) &&
            !features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER_V2) && !isSameCode
        ) {
            val approval = Reservation.Builder(this.paymentData)
            approval.approved = false
            this.paymentData = Reservation(approval)
            accountsView?.setSwitch(false)
        }
    }

    /**
     * The address fields of [address]. Levels 0 to 2 keep one entry per address line and the
     * country last; level 3 joins the lines into one entry, e.g. lines "A", "B" and country "SE"
     * give "AB, SE", no lines give "SE" and no country gives "AB".
     */
    private fun addressFieldValues(address: Address): Array<String?> = when (variant.level()) {
        // Example: with lineCount 2, the result is [line1, line2, country]. A lineCount above
        // three gives null for the missing lines, through getOrNull.
        0, 1, 2 -> {
            val lineCount = variant.lineCount()
            val lines = listOf(address.addressLine1, address.addressLine2, address.addressLine3)
            Array(lineCount + 1) { i -> if (i < lineCount) lines.getOrNull(i) else address.countryCode }
        }
        3 -> {
            val joined = listOfNotNull(address.addressLine1, address.addressLine2, address.addressLine3)
                .filter { it.isNotEmpty() }
                .joinToString("")
            val country = address.countryCode?.takeIf { it.isNotEmpty() }
            arrayOf(
                when {
                    country != null && joined.isNotEmpty() -> "$joined, $country"
                    joined.isNotEmpty() -> joined
                    else -> country ?: ""
                }
            )
        }
        else -> throw IllegalArgumentException()
    }

    /**
     * Keeps [values] itself, not a copy, so applyFieldValue later writes into it. Market three
     * shows only the first entry and has no separate country.
     */
    fun renderFields(values: Array<String?>) {
        this.values = values
        val view = accountsView
        if (variant.isMarketThree()) {
            view?.showOwner(values[0].orEmpty())
            return
        }
        // A non-empty first entry also calls showSummaryScreen, a non-empty second entry calls
        // refresh, and in the Norway market a non-empty third entry calls finishFlow. Each entry
        // is then shown, with null shown as empty.
        if (!values[0].isNullOrEmpty()) {
            view?.showSummaryScreen()
        }
        view?.showBarcode(values[0].orEmpty())
        if (!values[1].isNullOrEmpty()) {
            view?.refresh()
        }
        view?.showOcrCode(values[1].orEmpty())
        if (variant.isNorwayMarket()) {
            if (!values[2].isNullOrEmpty()) {
                view?.finishFlow()
            }
            view?.showCurrencyCode(values[2].orEmpty())
        }
        // The entry at lineCount() holds the country code.
        applyFieldValue(values[variant.lineCount()])
    }

    /**
     * Takes [value] as the recipient's country code. It counts only when it resolves to a
     * non-blank country name; otherwise the country is cleared. The draft's address and the
     * reservation's address are rebuilt from the fields on every call.
     */
    fun applyFieldValue(value: String?) {
        val index = variant.lineCount()
        // The name is resolved with the device's default locale, and a blank name counts as no
        // match.
        val countryName = CountryNames.countryName(Locale.getDefault(), stringProvider, value).takeIf { it.isNotBlank() }
        // The index guard lets short arrays, such as market three's single entry, pass without an
        // exception.
        if (index < values.size) {
            // An unknown code is stored as null, so the draft's address has an empty country.
            values[index] = if (countryName != null) value else null
        }
        // A known country calls goToNext and shows its name through showDueDate; an unknown one
        // calls retry.
        if (countryName != null) {
            accountsView?.goToNext()
            accountsView?.showDueDate(countryName)
        } else {
            accountsView?.retry()
        }
        // Rebuilt from every field on each call, so edits to the other entries of values are
        // picked up too.
        paymentDraft.setRecipientAddress(values.map { it.orEmpty() }.toTypedArray())
        val builder = Reservation.Builder(paymentData)
        // The reservation's address (photo) is rebuilt from the variant and the updated draft.
        builder.photo = PaymentUtils.buildBeneficiary(variant, paymentDraft)
        paymentData = Reservation(builder)
    }

    /**
     * Checks address field [index] (0 the name or address line, 1 the message line, 2 the
     * reference line): the first character against the reference pattern, then the whole text
     * against the name pattern. A failure shows its error on the field and returns false.
     */
    fun validateField(index: Int, value: String): Boolean =
        TextValidator.DefaultBuilder()
            .firstCharacter(variant.referenceRegex())
            .allowedCharacters(variant.nameRegex())
            .onEmpty { showFieldError(index, R.string.error_incorrect_format) }
            .onInvalidFirstCharacter { showFieldError(index, R.string.error_incorrect_format) }
            .onInvalidCharacters { showFieldError(index, R.string.error_Input_Invalid_Characters) }
            .build()
            .validate(value)

    fun showFieldError(index: Int, messageRes: Int) {
        val message = stringProvider.getString(messageRes)
        when (index) {
            // Index 0 shows as the alias error in market three and as the creditor-name error
            // elsewhere. Any index other than 0, 1 or 2 throws IllegalArgumentException.
            0 -> if (variant.isMarketThree()) accountsView?.showAlias(message) else accountsView?.showCreditorName(message)
            1 -> accountsView?.showMessageText(message)
            2 -> accountsView?.showReference(message)
            else -> throw IllegalArgumentException("Invalid index")
        }
    }

    companion object {

        // Strips grouping separators and turns the locale decimal separator into a dot.
        fun normalizeAmount(amount: String): String {
            // Example: where grouping is a space and the decimal separator a comma, "1 234,50"
            // becomes "1234.50". Where the separator is already a dot, "1,234.50" also becomes
            // "1234.50", so BigDecimal can parse the result.
            val groupingSeparator = NumberFormats.groupingSeparatorRegex()
            val decimalSeparator = NumberFormats.decimalSeparator().toString()
            return Regex(groupingSeparator).replace(amount, "").replace(decimalSeparator, ".")
        }
    }
}

/** The presenter under the name part of its callers use. */
typealias CrossBorderPaymentPresenter = CrossBorderPaymentPresenter2
