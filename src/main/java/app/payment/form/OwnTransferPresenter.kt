/*
 * Runs the own-account transfer form on top of BasePaymentPresenter, reacting to account picks,
 * amount edits and lifecycle calls by updating the shared paymentCopy and redrawing the view.
 * Picking accounts or entering an amount runs updateCurrencyVisibility and updateExchangeRate,
 * which load or reuse a rate and store it in exchangeRateMultiplier; getAmount then converts with
 * that multiplier. A separate other-bank mode, switched by setTransferFromOtherBank, clears the
 * source account, swaps in its own validators and sends the payment through the injected submitter
 * in a coroutine instead of the base submit. Each override calls its base method first, except
 * onFromAccountSelected, which resets other-bank mode before its base call, and destroy, which
 * cancels its own work first.
 */
package app.payment.form

import android.os.Bundle
import androidx.core.os.BundleCompat
import app.account.DataSource
import app.analytics.PaymentTracker
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.coroutines.IdGenerator
import app.factories.formatOrDefault
import app.factories.formatWithUnit
import app.pelrivan.PaymentRequestService
import app.loan.invoice.AccountType
import app.loan.invoice.PaymentStatus
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.net.request.CompositeValidator
import app.net.request.TextRulesValidator
import app.payment.ui2.PaymentUtils
import app.payment.ui.PayView
import app.payment3.PaymentSubmitter
import app.payment5.AccountFilter
import app.payment5.CreditProductFilter
import app.payment5.PaymentVariant
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.payments2.PisProviderInfo
import app.product.ProductService
import app.products.CurrencyUtils
import app.products.ProductDisplay
import app.remoteconfig.ItemStore
import api2.SessionRepository
import app.session2.ServerClock
import data.repo.TransactionRepository
import exchangerate.ExchangeRate
import finance.product.ProductInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import java.math.BigDecimal
import java.math.BigDecimal.ONE
import java.math.BigDecimal.ZERO
import java.math.RoundingMode
import java.util.Locale
import java.util.concurrent.CancellationException

class OwnTransferPresenter(
    variant: AppVariant,
    features: FeatureFlags,
    remoteFeatures: ItemStore,
    paymentService: TransactionRepository,
    creditTransferService: PaymentRequestService,
    productService: ProductService,
    accountService: DataSource,
    exchangeRateService: SessionRepository,
    rxBus: RxBus,
    rule: PaymentVariant,
    isCardPayment: Boolean,
    startTinkPaymentFlowUseCase: PaymentSubmitter
) : BasePaymentPresenter<PayView>(variant, features, paymentService, productService, accountService, rule, rxBus, PaymentType.OWN_TRANSFER) {

    /**
     * Source currency of the last successfully loaded or matching rate; with lastToAccount it lets
     * updateExchangeRate skip a reload for the same pair, and both are cleared when a load fails.
     */
    private var lastFromAccount: String? = null

    /**
     * Payment currency paired with lastFromAccount; despite the name it holds a currency code
     * taken from paymentCopy.currency.
     */
    private var lastToAccount: String? = null

    /**
     * Last loaded rate, read by showExchangeRate to draw the "base = converted" line; set to null
     * after a failed load.
     */
    private var exchangeRateInfo: ExchangeRate? = null

    /**
     * While this and isAmountEntered are both true, validate rejects the form; confirmTransfer
     * clears it before proceeding.
     */
    private var waitingForConfirmation = false

    /**
     * Switches showAccountSelection, onPaymentCopyChanged, isFormValid and submit to the
     * other-bank path; picking a source account resets it to false.
     */
    private var isTransferFromOtherBank: Boolean = false

    /**
     * Provider for other-bank mode, handed to the view and the submitter; onFromAccountSelected
     * clears it.
     */
    private var pisProviderInfo: PisProviderInfo? = null

    private val creditTransferService: PaymentRequestService = creditTransferService

    private val exchangeRateService: SessionRepository = exchangeRateService

    private val isCardPayment = isCardPayment

    private val startTinkPaymentFlowUseCase = startTinkPaymentFlowUseCase

    private val disposables = G8.a_2()

    /**
     * ONE means no conversion. getAmount and showExchangeRate multiply by it and round to 2 places
     * HALF_UP, e.g. 10.00 × 4.3215 = 43.215 → 43.22.
     */
    private var exchangeRateMultiplier: BigDecimal = BigDecimal.ONE

    /**
     * Runs on the main dispatcher and is used only by the other-bank submit; destroy cancels it.
     */
    private val coroutineScope = CoroutineScope(IdGenerator.create() + Dispatchers.Main)

    protected override fun getProductInfo(): ProductInfo {
        // With the currency feature on, an explicit null currencyFilter is passed; otherwise
        // ProductInfo's default for that argument applies.
        return if (features.isEnabled(FeatureFlag.PAYMENT_CURRENCY_OWN_TRANSFER)) {
            ProductInfo(8, currencyFilter = null)
        } else {
            ProductInfo(8)
        }
    }

    protected override fun getMaxLength(): Int = 8

    protected override fun onPaymentCopyChanged(paymentCopy: Transfer) {
        // In other-bank mode, edits to the payment are not passed on to the base presenter.
        if (!isTransferFromOtherBank) super.onPaymentCopyChanged(paymentCopy)
    }

    override fun showAccountSelection() {
        // In other-bank mode the picker gets a new filter map run through filterProducts, shown
        // with the provider's name, which may be null.
        if (isTransferFromOtherBank) {
            val productInfo = ProductFilterMap()
            filterProducts(productInfo)
            view().showScanResult(productInfo, pisProviderInfo?.name)
        } else {
            super.showAccountSelection()
        }
    }

    protected override fun getAmount(): BigDecimal {
        // requireNotNull throws if no amount is set. Once an amount is entered it is converted to
        // the payment currency; otherwise it is returned unchanged.
        val amount: BigDecimal = requireNotNull(paymentCopy.amount2)
        return if (isAmountEntered) {
            amount.multiply(exchangeRateMultiplier).setScale(2, RoundingMode.HALF_UP)
        } else
            amount
    }

    protected override fun createPayment(paymentCopy: Transfer, paymentData: Reservation): F8.n_2<Transfer> {
        // For variant kind 2 with card payment data, the payment goes through
        // creditTransferService; a missing from, to or amount gives a failed result carrying
        // IllegalArgumentException instead of throwing here.
        return if (variant.kind() == 2 && paymentData.type == AccountType.CARD) {
            val from = paymentCopy.from
            val to = paymentCopy.to
            val amount = paymentCopy.amount2
            if (from != null && to != null && amount != null) {
                val call = creditTransferService.createPayment(from, amount, to)
                call.g(F8.n_2.i(paymentCopy))
            } else {
                F8.n_2.f(IllegalArgumentException("Missing argument"))
            }
        } else {
            super.createPayment(paymentCopy, paymentData)
        }
    }

    protected override fun updateUi() {
        super.updateUi()
        // A card source in card-payment mode shows the card's title text; variant kinds 1 and 2
        // get the card acceptance label instead of the recurrence setup.
        if (isCardPayment && ProductDisplay.isCardProduct(fromAccount)) {
            val view = view()
            val description = requireNotNull(fromAccount!!.details)
            view.showErrorCode(description.titleResId)
            if (variant.kind() != 1 && variant.kind() != 2) {
                view().showSetupRecurrence()
            } else {
                val text: String = stringProvider.getString(R.string.OwnTransfer_From_Card_Acceptance)
                view().setAmountLabel(text)
            }
            view().showLoading()
        } else {
            view().showScanner()
            view().showSetupRecurrence()
        }
        if (toAccount != null && toAccount!!.overTimeData == ProductCategory.LOAN) {
            view().showCancelDialog()
        } else {
            view().navigateBack()
        }
        updateLabels()
        // Reapplies other-bank mode after every redraw while the flag is on; when the mode is off,
        // this call runs resetValidation.
        if (features.isEnabled(FeatureFlag.OTHER_BANKS_TRANSFER)) {
            setTransferFromOtherBank(isTransferFromOtherBank, pisProviderInfo)
        }
    }

    protected override fun onViewCreated(args: Bundle, savedInstanceState: Bundle?) {
        super.onViewCreated(args, savedInstanceState)
        // Runs only on a first start, not when state is restored.
        if (savedInstanceState == null) {
            // When the payment data has a code and is neither hidden nor enabled, the first
            // ACCOUNT product becomes the source; first() throws on an empty list.
            if (!paymentData.code.isNullOrEmpty() && !paymentData.isHidden && !paymentData.isEnabled) {
                val subscribe = productService.getCategories(ProductCategory.ACCOUNT, false)
                    .j { products -> products.first() }
                    .l({ product -> fromAccount = product; onFromAccountSelected(product) }, { })
                disposables.b(subscribe)
            }
            // Copies the prefilled amount into amount and shows it in the field.
            val amount = paymentCopy.amount2
            if (amount != null) {
                paymentCopy.amount = amount
                view().setAmountValue(amount)
            }
            // A destination from the payment data is applied only when none is chosen yet.
            val to = paymentData.image
            if (toAccount == null && to != null) {
                onToAccountSelected(to)
            }
            if (features.isEnabled(FeatureFlag.OWNTRANSFER_RECURRENCE)) {
                // Enabled payment data drops the contact; otherwise the contact's due date is
                // reset for the variant.
                if (paymentData.isEnabled) {
                    paymentData.contact = null
                } else {
                    PaymentVariant.resetDueDate(variant, paymentData.contact)
                }
                updateContact(paymentData.contact)
            }
            // Other-bank mode is read from the arguments but only switched on when
            // OTHER_BANKS_TRANSFER is enabled.
            isTransferFromOtherBank = args.getBoolean("EXTRA_TRANSFER_FROM_OTHER_BANK", false)
            if (isTransferFromOtherBank && features.isEnabled(FeatureFlag.OTHER_BANKS_TRANSFER)) {
                setTransferFromOtherBank(true, pisProviderInfo)
            }
            if (features.isEnabled(FeatureFlag.OTHER_BANKS_PAYMENT_PROVIDER_LIST)) {
                BundleCompat.getParcelable(args, "EXTRA_PIS_PROVIDER_INFO", PisProviderInfo::class.java)?.let {
                    setTransferFromOtherBank(true, it)
                }
            }
        }
        // Runs on restored starts too, unlike the block above.
        if (features.isEnabled(FeatureFlag.PAYMENT_CURRENCY_OWN_TRANSFER)) {
            view().hideKeyboard()
        }
    }

    protected override fun onResume() {
        super.onResume()
        updateCurrencyVisibility()
        // Restores other-bank mode on resume with the provider kept from before.
        if (features.isEnabled(FeatureFlag.OTHER_BANKS_TRANSFER) && isTransferFromOtherBank) {
            setTransferFromOtherBank(true, pisProviderInfo)
        }
    }

    protected override fun onFromAccountSelected(from: Product) {
        // Picking a source account always leaves other-bank mode and drops the provider.
        isTransferFromOtherBank = false
        pisProviderInfo = null
        // Taken before the base call, so the message is replaced only when empty or still equal to
        // this label, which keeps text the user typed.
        val fromLabel: String = getFromAccountLabel()
        paymentCopy.fromCurrency = from.balanceText
        super.onFromAccountSelected(from)
        checkSameAccount()
        if (paymentVariant.allowsUrgent(variant)) {
            val messageText: String? = paymentCopy.message
            if (messageText.isNullOrEmpty() || paymentCopy.message == fromLabel) {
                updateMessage(getFromAccountLabel())
            }
        }
        // A card source in card-payment mode is due today by server time for the variant, has no
        // recurrence and CARD type; its raw number becomes the reference when the variant accepts
        // the account.
        if (isCardPayment && ProductDisplay.isCardProduct(from)) {
            updateDueDate(ServerClock.timeForVariant(variant).toLocalDate())
            paymentCopy.recurring = null
            paymentCopy.fromAccountNumberType = AccountType.CARD
            if (paymentVariant.isValidAccount(from, variant)) {
                paymentCopy.reference = from.rawNumber
            }
            val view = view()
            view.clearInputs()
            view.showLoading()
            view.showSuccess()
            // When giro payment is not allowed for this type and destination, the message is
            // cleared.
            if (!PaymentVariant.isGiroPaymentAllowed(variant, paymentCopy.type, paymentCopy.to)) {
                view.setMessage("")
            }
        } else {
            view().finishFlow()
            view().hideDetails()
            // A loan source is typed LOAN; any other non-card source gets the variant's default
            // number type.
            paymentCopy.fromAccountNumberType = if (from.overTimeData == ProductCategory.LOAN) AccountType.LOAN else PaymentVariant.formatFor(variant)
        }
        // Redraw first, then apply currency, which may clear inputs and reload the rate.
        updateUi()
        updateCurrencyVisibility()
    }

    protected override fun onToAccountSelected(to: Product) {
        // The destination currency is stored before the base call.
        paymentCopy.toCurrency = to.balanceText
        super.onToAccountSelected(to)
        checkSameAccount()
        if (to.overTimeData == ProductCategory.LOAN) {
            paymentCopy.toAccountNumberType = AccountType.LOAN
        }
        // Until an amount is entered, the payment currency follows the destination account.
        if (!isAmountEntered) {
            paymentCopy.currency = to.balanceText
        }
        updateCurrencyVisibility()
        updateUi()
    }

    protected override fun validate(): Boolean {
        var valid = super.validate()
        val from = fromAccount
        if (from != null) {
            // A card or registered credit card source paying into a loan is rejected and its error
            // shown.
            if (from.overTimeData == ProductCategory.CARD || from.overTimeData == ProductCategory.REGISTERED_CREDIT_CARD) {
                if (toAccount != null && toAccount!!.overTimeData == ProductCategory.LOAN) {
                    view().setCardToLoanErrorVisible(true)
                    valid = false
                }
            }
        }
        // A pending currency confirmation blocks the form and shows an error for the current
        // currency.
        if (isAmountEntered && waitingForConfirmation) {
            view().showError(paymentCopy.currency, null)
            valid = false
        }
        return valid
    }

    override fun destroy() {
        // The scope is cancelled before the base destroy so a running other-bank submit stops with
        // it.
        coroutineScope.cancel()
        disposables.e()
        super.destroy()
    }

    protected override fun filterProducts(productFilter: ProductFilterMap) {
        super.filterProducts(productFilter)
        // Filters are added unless the payment data is both CONFIRMED and hidden; cards are
        // limited by CreditProductFilter and, with LOAN_PAY, loans by the transfer-from
        // permission.
        if (paymentData.enumValue != PaymentStatus.CONFIRMED || !paymentData.isHidden) {
            productFilter.putFilter(ProductCategory.CARD, CreditProductFilter())
            if (features.isEnabled(FeatureFlag.LOAN_PAY)) {
                productFilter.putFilter(ProductCategory.LOAN, AccountFilter(AccountFilter.Permission.CAN_TRANSFER_FROM))
            }
        }
    }

    protected override fun isFormValid(): Boolean {
        // In other-bank mode only the message is checked; requireNotNull throws if it is null.
        return if (isTransferFromOtherBank) {
            messageValidator!!.validate(requireNotNull(paymentCopy.message))
        } else
            super.isFormValid()
    }

    // Flags the form when both account numbers have the same digits
    private fun checkSameAccount() {
        // Non-digits are stripped, so "12-34 56" and "123456" both give "123456" and the error is
        // shown; nothing here hides the error again.
        val sender: CharSequence? = paymentCopy.from
        val receiver: CharSequence? = paymentCopy.to
        val senderNumber = if (sender.isNullOrEmpty()) null else Regex("\\D+").replace(sender, "")
        val receiverNumber = if (receiver.isNullOrEmpty()) null else Regex("\\D+").replace(receiver, "")
        if (senderNumber != null && receiverNumber != null && senderNumber == receiverNumber) {
            view().setAccountsSameErrorVisible(true)
        }
    }

    private fun updateCurrencyVisibility() {
        if (features.isEnabled(FeatureFlag.PAYMENT_CURRENCY_OWN_TRANSFER)) {
            if (isAmountEntered) {
                val accountIds = getAccountIds()
                // A currency held by neither selected account falls back to the source's currency,
                // or the destination's when no source is set.
                if (!accountIds.contains(paymentCopy.currency)) {
                    paymentCopy.currency = if (fromAccount != null) fromAccount!!.balanceText else toAccount!!.balanceText
                }
                // For every variant kind but 0, each currency update clears the inputs and resets
                // the selection.
                if (variant.kind() != 0) {
                    view().clearInputs()
                    isAmountEdited = false
                    resetSelection()
                }
                view().showPayee(paymentCopy.currency)
                updateExchangeRate()
            } else {
                view().setProgressVisible(false)
                view().finishFlow()
            }
            view().setSpinnerVisible(isAmountEntered)
        }
    }

    /**
     * Rates are refreshed only on calls where formatAmount is false and an amount is entered.
     */
    protected override fun onAmountChanged(amountString: String, formatAmount: Boolean) {
        super.onAmountChanged(amountString, formatAmount)
        if (!formatAmount && isAmountEntered) {
            updateExchangeRate()
        }
    }

    private fun showExchangeRate(amount: BigDecimal?) {
        // compareTo ignores scale, so 0.00 counts as zero and just hides the progress.
        if (amount != null && !amount.compareTo(ZERO).equals(0)) {
            val zloty = amount.multiply(exchangeRateMultiplier).setScale(2, RoundingMode.HALF_UP)
            view().setSubmitEnabled(paymentCopy.fromCurrency == paymentCopy.currency)
            view().setProgressVisible(true)
            val rateModel = exchangeRateInfo
            // The rate line needs a stored rate and a multiplier other than ONE; base is 100 for
            // variant kind 0, else 1, e.g. 100 × 4.3215 = 432.15 shown with 2 decimals.
            if (rateModel != null && !ONE.compareTo(exchangeRateMultiplier).equals(0)) {
                val amountBase = if (variant.kind() == 0) BigDecimal(100) else ONE
                val paymentAccount = formatWithUnit(0, rateModel.showFromCurrencyCode, amountBase)
                val sourceBaseAmount = amountBase.multiply(rateModel.showRate)
                val paymentTarget = formatWithUnit(2, rateModel.showToCurrencyCode, sourceBaseAmount)
                view().showAccountNumberError("$paymentAccount = $paymentTarget")
            } else if (!ONE.compareTo(exchangeRateMultiplier).equals(0)) {
                view().setProgressVisible(false)
            } else {
                view().showEmptyState()
            }
            // Shows the converted amount in the source currency, a zero amount in the variant's
            // currency, and the entered amount in the payment currency.
            val accountReservation = formatWithUnit(2, paymentCopy.fromCurrency, zloty)
            val nominal = formatWithUnit(2, CurrencyUtils.currencyFor(variant), BigDecimal.ZERO)
            val referenceAmount = paymentCopy.amount2.formatOrDefault(paymentCopy.currency)
            view().showReferenceError(nominal)
            view().showAccountInfo(accountReservation, referenceAmount)
        } else {
            view().setProgressVisible(false)
        }
    }

    /** Currencies of the selected source and destination accounts (the callers' name). */
    fun getAccountIds(): List<String> {
            val fromAccountId = if (fromAccount != null) fromAccount!!.balanceText else null
            val toAccountId = if (toAccount != null) toAccount!!.balanceText else null
            return listOfNotNull(fromAccountId, toAccountId).distinct()
    }

    /**
     * Builds "From <name>", preferring displayName over title, removes every match of the
     * variant's pattern and cuts to the maximum length; returns an empty string when there is no
     * name.
     */
    fun getFromAccountLabel(): String {
        val name = fromAccount?.let { it.displayName ?: it.title }
        if (!name.isNullOrEmpty()) {
            val label = String.format("%s %s", stringProvider.getString(R.string.G_From), name)
            var result = Regex(PaymentVariant.getCaretAllowedCharacters(variant)).replace(label, "")
            if (result.length > paymentVariant.getMaxLength()) {
                result = result.substring(0, paymentVariant.getMaxLength())
            }
            return result
        }
        return ""
    }

    /**
     * The destination name has its prefix stripped for the variant, is trimmed and is cut to the
     * length getMessageType returns; other-bank mode uses it to fill an empty message.
     */
    fun getToAccountLabel(): String {
        val name = toAccount?.let { it.displayName ?: it.title }
        if (!name.isNullOrEmpty()) {
            var label = PaymentUtils.stripErrorPrefix(name, variant).trim()
            if (label.length > paymentVariant.getMessageType(paymentData.paymentType, variant, null, null)) {
                label = label.substring(0, paymentVariant.getMessageType(paymentData.paymentType, variant, null, null))
            }
            return label
        }
        return ""
    }

    /** The payment as the user edits it ([paymentCopy]). */
    val transfer: Transfer
        get() = paymentCopy

    /** Takes [product] from the source account picker. */
    fun selectProduct(product: Product) = onProductSelected(product)

    /** Takes [product] from the destination account picker. */
    @JvmName("selectToAccount")
    fun setToAccount(product: Product) = onToAccountSelected(product)

    /** Makes [label] the own message, the text the destination account shows. */
    fun updateTo(label: String) {
        paymentCopy.ownMessage = label
        view().setOwnMessageText(label)
    }

    /** Redraws the form from the payment. */
    fun refresh() = updateUi()

    /**
     * Only the payment changes; the view is not updated here, unlike updateTo.
     */
    fun updateReference(reference: String) {
        paymentCopy.reference = reference
    }

    /** The user confirmed the transfer, including a changed currency: it is validated and sent. */
    fun confirmTransfer() {
        // Cleared first so validate, run during proceed, no longer rejects the form.
        waitingForConfirmation = false
        proceed()
    }

    /** A builder copying the current message rules, or an empty one while none are set. */
    private fun textRulesBuilder(): TextRulesValidator.Builder =
        (messageValidator as? TextRulesValidator)?.let { TextRulesValidator.Builder(it) } ?: TextRulesValidator.Builder()

    fun updateExchangeRate() {
        // Nothing happens until both accounts are chosen. The local toAccount shadows the property
        // and holds the payment currency.
        if (fromAccount != null && toAccount != null) {
            val fromAccountId = fromAccount!!.balanceText
            val toAccount = paymentCopy.currency
            if (fromAccountId != toAccount) {
                // The same currency pair as the last load reuses the stored rate without a
                // request.
                if (lastFromAccount == fromAccountId && lastToAccount == toAccount) {
                    showExchangeRate(paymentCopy.amount2)
                } else {
                    view().setSubmitLoading(true)
                    val disposable = S8.i_2(exchangeRateService.loadWithCache(fromAccountId, toAccount!!, true)) {
                        view().setSubmitLoading(false)
                    }.l({ rate ->
                        lastFromAccount = fromAccountId
                        lastToAccount = toAccount
                        exchangeRateInfo = rate
                        // A successful load records the pair and rate before redrawing.
                        exchangeRateMultiplier = rate.showRate
                        showExchangeRate(paymentCopy.amount2)
                    }, {
                        lastFromAccount = null
                        lastToAccount = null
                        exchangeRateInfo = null
                        // A failed load resets the multiplier to ONE, so getAmount sends the
                        // amount unconverted.
                        exchangeRateMultiplier = ONE
                        view().setProgressVisible(false)
                    })
                    disposables.b(disposable)
                }
            } else {
                // Equal currencies need no rate: the multiplier is ONE and the pair is recorded.
                lastFromAccount = fromAccountId
                lastToAccount = toAccount
                exchangeRateMultiplier = ONE
                showExchangeRate(paymentCopy.amount2)
            }
        }
    }

    override fun submit(paymentCopy: Transfer) {
        if (isTransferFromOtherBank) {
            // Other-bank submits go to the injected submitter in the coroutine scope with the
            // destination's id, the payment and the provider.
            coroutineScope.launch {
                val link = runCatching {
                    startTinkPaymentFlowUseCase.submitPayment(toAccount!!.id, paymentCopy, pisProviderInfo)
                }.getOrElse {
                    // Cancellation is rethrown so cancelling the scope still ends the coroutine;
                    // other errors are tracked with their HTTP status, currency, upper-cased
                    // country code and account type, or an empty string, and then shown.
                    if (it is CancellationException) throw it
                    val error = ServiceError.fromThrowable(it)
                    val code = error.httpStatusCode.toString()
                    val amount = requireNotNull(paymentCopy.currency)
                    val caEclCode = variant.countryCode.uppercase(Locale.ROOT)
                    val caCurrencyCode = paymentCopy.toAccountNumberType?.value ?: ""
                    PaymentTracker.trackOtherBankTransfer(code, amount, caEclCode, caCurrencyCode)
                    view().setSubmitLoading(false)
                    view().showSnackbarError(null)
                    null
                }
                if (link != null) {
                    val amount = requireNotNull(paymentCopy.currency)
                    val caEclCode = variant.countryCode.uppercase(Locale.ROOT)
                    val caCurrencyCode = paymentCopy.toAccountNumberType?.value ?: ""
                    var caCreditCardReceivingProvider: String? = "none"
                    // The provider name is tracked only with the provider list flag; otherwise
                    // "none" is kept.
                    if (features.isEnabled(FeatureFlag.OTHER_BANKS_PAYMENT_PROVIDER_LIST)) caCreditCardReceivingProvider = pisProviderInfo?.displayName
                    PaymentTracker.trackOtherBankTransfer(
                        currency = amount,
                        market = caEclCode,
                        accountType = caCurrencyCode,
                        tinkBank = caCreditCardReceivingProvider
                    )
                    view().showAccountList(link)
                }
            }
        } else super.submit(paymentCopy)
    }

    /**
     * The mode and provider are stored first, because the validators built below and the redraw in
     * updateUi read them.
     */
    fun setTransferFromOtherBank(isTransferFromOtherBank: Boolean, pisProviderInfo: PisProviderInfo?) {
        this.isTransferFromOtherBank = isTransferFromOtherBank
        this.pisProviderInfo = pisProviderInfo
        var showPisWarning = false
        if (isTransferFromOtherBank) {
            // Entering the mode drops any source account and its currency.
            fromAccount = null
            paymentCopy.from = null
            paymentCopy.fromCurrency = null
            val isUrgent = paymentData.isUrgent
            showPisWarning = true
            // this.isTransferFromOtherBank is true here, so only the feature flag picks the
            // composite validator, which clears the source when empty and the destination when it
            // matches the payer.
            accountValidator = if (features.isEnabled(FeatureFlag.OTHER_BANKS_TRANSFER) && this.isTransferFromOtherBank) {
                val builder = CompositeValidator.Builder(variant, isUrgent)
                builder.onEmptyAccount({ fromAccount = null })
                builder.onSameAccountAsPayer({ toAccount = null })
                builder.onNonEmpty { }
                builder.build()
            } else {
                buildAccountValidator(isUrgent)!!
            }
            // Every message validator built here fills an empty message with the destination
            // label; textRulesBuilder keeps any rules already set.
            val onEmptyCallback = { updateMessage(getToAccountLabel()) }
            // Variant kind 3 restricts the message length and characters
            messageValidator = if (variant.kind() == 3) {
                textRulesBuilder().apply {
                    maxLength = 10
                    prefix = "[a-zA-Z0-9/?:().,'+ -]+"
                    forbiddenStartPattern = "[ :-]"
                    onEmpty = onEmptyCallback
                }.build()
            } else {
                textRulesBuilder().apply {
                    onEmpty = onEmptyCallback
                }.build()
            }
            val currency = paymentCopy.toCurrency
            // A destination in a non-default currency is cleared and the warning shown, ending the
            // call early.
            if (currency != null && !CurrencyUtils.isDefaultCurrency(currency, variant)) {
                paymentCopy.to = null
                paymentCopy.toCurrency = null
                view().showPaymentResult(isTransferFromOtherBank, showPisWarning, pisProviderInfo)
                return
            }
            val to = toAccount
            // The destination is kept, with no warning, only when it is unset or an ACCOUNT; any
            // other destination is cleared and the warning stays on.
            if (to == null || to.overTimeData == ProductCategory.ACCOUNT) {
                showPisWarning = false
            } else {
                paymentCopy.to = null
                paymentCopy.toCurrency = null
            }
        } else {
            // Leaving the mode restores the base validation.
            resetValidation()
        }
        view().showPaymentResult(isTransferFromOtherBank, showPisWarning, pisProviderInfo)
    }
}
