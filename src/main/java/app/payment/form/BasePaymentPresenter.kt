package app.payment.form

import android.os.Bundle
import app.account.DataSource
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.net.request.CompositeValidator
import app.loan.invoice.InvoiceModifyOptions
import app.loan.invoice.PaymentType
import app.loan.invoice.RecurringPayment
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.payment5.PaymentVariant
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.productfilter.ProductFilterValue
import app.product.ProductService
import app.form.input.PaymentFormView
import app.session2.ServerClock
import app.ui6.ResourceStringProvider
import data.repo.TransactionRepository
import java.math.BigDecimal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import mvp.BasePresenter
import mvp.BaseView
import nb.common.config.AppVariant
import nb.common.networking.rest.ServiceError
import validation3.BaseValidator

/**
 * Shared state and flow of the payment forms (own transfer, domestic payment).
 *
 * The form edits [paymentCopy], a copy of the payment the screen was opened with ([originalPayment]);
 * [paymentData] holds what the screen was opened for. Subclasses hook into the template methods
 * (account selection, amount, validation, submit) and call super to keep the shared handling.
 */
abstract class BasePaymentPresenter<V : BaseView>(
    val variant: AppVariant,
    val features: FeatureFlags,
    val paymentService: TransactionRepository,
    val productService: ProductService,
    val accountService: DataSource,
    val rule: PaymentVariant,
    val rxBus: RxBus,
    val paymentType: PaymentType
) : BasePresenter<V>() {

    /** The rules of the payment variant; same object as [rule]. */
    val paymentVariant: PaymentVariant
        get() = rule

    /** The payment as the user edits it. */
    var paymentCopy: Transfer = Transfer().also { it.type = paymentType }
        protected set

    /** [paymentCopy], under the name the form presenters read it by. */
    val payment: Transfer
        get() = paymentCopy

    /** The payment the form was opened with; null for a new payment. */
    var originalPayment: Transfer? = null

    /** What the screen was opened for (copy of the reservation in the arguments). */
    var paymentData: Reservation = Reservation(Reservation.Builder())

    var fromAccount: Product? = null
    var toAccount: Product? = null

    /** True once the user typed an amount; until then the amount follows the accounts. */
    var isAmountEntered: Boolean = false

    /** True once the user picked the due date in the date picker (rather than it being preset). */
    var dateChangedByUser: Boolean = false

    /** True while the amount field holds an edit not yet formatted. */
    var isAmountEdited: Boolean = false

    /** Last error the payment service returned, null while none occurred. */
    var lastError: ServiceError? = null
        protected set

    /** Checks the accounts of [paymentCopy]; rebuilt in [resetValidation]. */
    var accountValidator: BaseValidator<Transfer>? = null

    /** Checks the message text; rebuilt in [resetValidation]. */
    var messageValidator: BaseValidator<String>? = null

    private var viewCreated = false

    /** Set by the form fragment before [initialize]; gives the presenter its texts. */
    lateinit var stringProvider: ResourceStringProvider

    /** [stringProvider], under the name the form presenters read it by. */
    val strings: ResourceStringProvider
        get() = stringProvider

    /** [stringProvider], under the name the form callbacks read it by. */
    val resources: ResourceStringProvider
        get() = stringProvider

    /** Formats the source account's free-withdrawal count into the form's amount label. */
    val amountFormatter: PaymentFeeInfo
        get() = PaymentFeeInfo(variant, features)

    /** Kind of the last service error a subclass classified (generic or OCR); null while none. */
    var errorType: ErrorType? = null

    /** Entry point for the form fragment: reads [args] as [onViewCreated] does. */
    fun initialize(args: Bundle, savedInstanceState: Bundle?) = onViewCreated(args, savedInstanceState)

    /** The send request in flight, disposed in [onCleared]. */
    private var submitRequest: M8.g_2? = null

    /** Whether a submit is still in flight (its request neither finished nor cancelled). */
    val isSubmitting: Boolean
        get() = submitRequest?.isDisposed == false

    // --- lifecycle ---------------------------------------------------------------------------------

    /**
     * Reads the payment and reservation handed over in [args] (keys "EXTRA_PAYMENT" and
     * "EXTRA_RESERVATION"), then builds the validators and shows the form.
     */
    protected open fun onViewCreated(args: Bundle, savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        val payment = args.getParcelable<Transfer>(EXTRA_PAYMENT)
        if (payment != null && originalPayment == null) {
            originalPayment = payment
            paymentCopy = Transfer(payment)
            onPaymentCopyChanged(paymentCopy)
        }
        @Suppress("DEPRECATION")
        args.getParcelable<Reservation>(EXTRA_RESERVATION)?.let { paymentData = it }
        onInit(args, savedInstanceState)
        viewCreated = true
        updateUi()
    }

    /** Called from [onViewCreated] once the arguments are read. */
    protected open fun onInit(arguments: Bundle, bundle: Bundle?) {
        initValidators()
    }

    /** Builds [accountValidator] and [messageValidator] for the current payment. */
    protected open fun initValidators() {
        resetValidation()
    }

    protected open fun onResume() {
        if (viewCreated) updateUi()
    }

    /** The form hid the keyboard: a pending amount edit is done, and the form is redrawn. */
    open fun onHide() {
        isAmountEdited = false
        if (viewCreated) updateUi()
    }

    /** Re-reads the accounts (pull to refresh). */
    protected open fun onRefresh() {
        productService.clearCache(ProductCategory.ACCOUNT)
        updateUi()
    }

    /** Loads the form's accounts again (the retry of a failed load). */
    fun reload() = onRefresh()

    // --- form content -----------------------------------------------------------------------------

    /** Form type reported to analytics; 0 unless the subclass tells otherwise. */
    open fun getFormType(): Int = 0

    /** What the form screen tells about itself; null when the form gives nothing. */
    open fun getScreenInfo(): screens.ScreenInfo? = null

    /** Maximum number of products offered in the account pickers. */
    protected open fun getMaxLength(): Int = rule.getMaxLength()

    /** The products the form's account pickers offer; by default the form's products in the home currency. */
    protected open fun getProductInfo(): finance.product.ProductInfo = finance.product.ProductInfo(getFormType())

    /** The amount to pay, in the currency of the source account. */
    protected open fun getAmount(): BigDecimal? = paymentCopy.amount

    /** Called whenever [paymentCopy] was replaced or copied in; refreshes the form. */
    protected open fun onPaymentCopyChanged(paymentCopy: Transfer) {
        this.paymentCopy = paymentCopy
        if (viewCreated) updateUi()
    }

    /** Refreshes the view from [paymentCopy]; subclasses draw their fields after super. */
    protected open fun updateUi() {
    }

    /** Restricts the products offered for the source account. */
    protected open fun filterProducts(productFilter: ProductFilterMap) {
        // The accounts the user may pay from (view flag 4), as the other payment account pickers offer.
        productFilter.putFilter(ProductCategory.ACCOUNT, ProductFilterValue(4))
    }

    /** Opens the account picker with the filters of [filterProducts]. */
    open fun showAccountSelection() {
        val filter = ProductFilterMap()
        filterProducts(filter)
        (view as PaymentFormView).openProductPicker(fromAccount, filter, false)
    }

    /** Re-derives the account type from the selected accounts; subclasses refine it. */
    protected open fun updateAccountType() {
        paymentCopy.fromAccountNumberType = PaymentVariant.formatFor(variant)
    }

    protected open fun onFromAccountSelected(from: Product) {
        fromAccount = from
        paymentCopy.from = from.number
        updateAccountType()
        (view as PaymentFormView).setFromAccount(from)
    }

    protected open fun onToAccountSelected(to: Product) {
        toAccount = to
        paymentCopy.to = to.number
        paymentCopy.recipientName = to.displayName ?: to.title
        (view as PaymentFormView).onToAccountSelected(to)
    }

    /** Picks [product] as source account; null clears it. */
    open fun onProductSelected(product: Product?) {
        if (product == null) {
            fromAccount = null
            paymentCopy.from = null
        } else {
            onFromAccountSelected(product)
        }
        updateUi()
    }

    fun setProduct(product: Product) = onProductSelected(product)

    /**
     * Stores the typed amount. Empty text clears it; text that is no number leaves the amount unset.
     */
    protected open fun onAmountChanged(amountString: String, formatAmount: Boolean) {
        val normalized = amountString.replace('\u00a0', ' ').replace(" ", "").trim().replace(',', '.')
        paymentCopy.amount = normalized.toBigDecimalOrNull()
        isAmountEntered = normalized.isNotEmpty()
        isAmountEdited = !formatAmount
    }

    protected open fun onMessageChanged(textOriginal: String) {
        paymentCopy.message = textOriginal
    }

    open fun onMessageFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) paymentCopy.message?.let { validateMessage(it) }
    }

    fun updateMessage(message: String) = onMessageChanged(message)

    /** Stores [message] as the own message of [paymentCopy] and shows it in the own-message field. */
    fun applyOwnMessage(message: String) {
        paymentCopy.ownMessage = message
        (view as PaymentFormView).setOwnMessageText(message)
    }

    /** The own-message field was left with [message] (already stored); the form is redrawn. */
    open fun onOwnMessageChanged(message: String?) {
        if (viewCreated) updateUi()
    }

    /**
     * The amount field gained or lost focus holding [amountText]: on leaving it the amount is stored
     * and shown formatted; an edit in progress is left alone while the field has focus.
     */
    fun onAmountFocusChanged(amountText: String, hasFocus: Boolean) {
        if (hasFocus) return
        onAmountChanged(amountText, true)
        paymentCopy.amount?.let { (view as PaymentFormView).setAmountValue(it) }
    }

    /** Called after a text field of the form was edited: the form is redrawn from [paymentCopy]. */
    open fun onTextChanged() = updateUi()

    /** The typed text of the message (reference) field, as its watcher delivers it. */
    fun onReferenceTextChanged(text: String?) = onMessageChanged(text.orEmpty())

    /** Sets the due date of [paymentCopy] (ISO date text, as the service sends it). */
    fun updateDueDate(date: LocalDate) {
        paymentCopy.due = date.format(DateTimeFormatter.ISO_LOCAL_DATE)
    }

    /** Shows [messageRes] as the error of the form's message (reference) field. */
    fun showReferenceError(messageRes: Int) {
        (view as PaymentFormView).setMessageError(messageRes)
    }

    /**
     * Opens the due-date picker on the form's date; a missing date opens on today. The date is
     * clamped into today..max date, using server time.
     */
    fun openDatePicker() {
        val minDate = ServerClock.now(variant).toLocalDate()
        val maxDate = PaymentVariant.getMaxDate(variant, minDate)
        var dueDate = paymentCopy.dueDate ?: minDate
        if (dueDate.isAfter(maxDate)) {
            dueDate = maxDate
        } else if (dueDate.isBefore(minDate)) {
            dueDate = minDate
        }
        (view as PaymentFormView).showDatePicker(dueDate, minDate, maxDate)
    }

    /** Sets or clears (null) the recurrence of [paymentCopy]. */
    fun updateContact(recurring: RecurringPayment?) {
        paymentCopy.recurring = recurring
    }

    /** Called when the recurrence (payment event) of the form changes; null clears it. */
    protected open fun onPaymentEvent(event: RecurringPayment?) {
        updateContact(event)
    }

    /** Called with the sent payment once the service accepted it; the forms add their follow-ups. */
    protected open fun onPaymentCopied(paymentCopy: Transfer) {
    }

    /** Drops the entered amount so it is taken from the accounts again. */
    fun resetSelection() {
        paymentCopy.amount = null
        isAmountEntered = false
    }

    /** Hook to redraw the account labels after a change; the forms without labels keep it empty. */
    protected open fun updateLabels() {
    }

    /** The account checks for [paymentCopy]; [isUrgent] requires a recipient. */
    protected open fun buildAccountValidator(isUrgent: Boolean): BaseValidator<Transfer>? =
        // The recipient account must be given (an empty composite passes anything).
        CompositeValidator.Builder(variant, isUrgent).apply { onEmptyAccount { } }.build()

    // --- validation -------------------------------------------------------------------------------

    /** Forgets the last error and rebuilds [accountValidator] for a non-urgent payment. */
    fun resetValidation() {
        lastError = null
        accountValidator = buildAccountValidator(false)
    }

    /** Checks the message with [messageValidator]; true when none is set. */
    protected open fun validateMessage(message: String): Boolean =
        messageValidator?.validate(message) ?: true

    /** Checks accounts, amount and message. */
    protected open fun validate(): Boolean {
        val accountsValid = accountValidator?.validate(paymentCopy) ?: (paymentCopy.from != null && paymentCopy.to != null)
        // An amount not typed yet is invalid; getAmount (converted at the exchange rate in the own transfer) is asked only for one.
        val amount = if (paymentCopy.amount == null) null else getAmount()
        val amountValid = amount != null && amount.signum() > 0
        val messageValid = validateMessage(paymentCopy.message ?: "")
        return accountsValid && amountValid && messageValid
    }

    protected open fun validateForm(): Boolean = validate()

    /** Whether the form may be sent; by default the full [validate]. */
    protected open fun isFormValid(): Boolean = validateForm()

    // --- submit -----------------------------------------------------------------------------------

    /**
     * The request that sends the payment: on subscription it hands [paymentCopy] to the payment
     * service as a new transfer and emits it once the service accepted it.
     */
    protected open fun createPayment(paymentCopy: Transfer, paymentData: Reservation): F8.n_2<Transfer> =
        F8.n_2.i(paymentCopy).j { transfer ->
            paymentService.addTransfer(transfer).blockingAwait()
            transfer
        }

    /** Whether this form moves money between the user's own accounts. */
    val isOwnTransfer: Boolean
        get() = paymentType == PaymentType.OWN_TRANSFER

    /** Whether the form may be sent now ([isFormValid]), for the confirm click outside the presenter. */
    fun canSubmit(): Boolean = isFormValid()

    /** Puts the amount of the form ([getAmount], in the source account's currency) into [transfer]. */
    fun applyTransfer(transfer: Transfer) {
        transfer.amount = getAmount()
    }

    /** Makes [transfer], as it is about to be sent, the payment the form holds. */
    fun storeTransfer(transfer: Transfer) = onPaymentCopyChanged(transfer)

    /** Sends [transfer] through [submit]. */
    fun submitTransfer(transfer: Transfer) = submit(transfer)

    /** Validates and, when valid, submits [paymentCopy]. */
    fun proceed() {
        if (isFormValid()) submit(paymentCopy)
    }

    /**
     * Sends [paymentCopy] through [createPayment]; on success it becomes [originalPayment], a failure
     * goes to [onServiceError].
     */
    open fun submit(paymentCopy: Transfer) {
        lastError = null
        submitRequest?.dispose()
        submitRequest = createPayment(paymentCopy, paymentData).l(
            { sent ->
                originalPayment = sent
                onPaymentCopied(sent)
            },
            { error -> onServiceError(ServiceError.fromThrowable(error)) }
        )
    }

    /** Stops a submit still in flight; the form keeps the payment as edited. */
    fun cancelPayment() {
        submitRequest?.dispose()
        submitRequest = null
    }

    /** Remembers [error] as [lastError]. */
    open fun onServiceError(error: ServiceError) {
        lastError = error
    }

    /**
     * The action of the dialog that showed [lastError] was taken (app.dispatch4.DeferredActionRunnable kind 2): the error
     * has been dealt with, so it is forgotten and the next submit starts clean.
     */
    fun handleErrorAction() {
        lastError = null
    }

    override fun onCleared() {
        submitRequest?.dispose()
        submitRequest = null
    }

    enum class ErrorType {
        GENERIC,
        OCR_SERVICE_ERROR
    }

    /**
     * The three product lists loaded together for the account pickers (accounts, loans, cards);
     * each is null when its load gave nothing.
     */
    class Combined(
        val accounts: app.payments.accounts.ProductList?,
        val loans: app.payments.accounts.ProductList?,
        val cards: app.payments.accounts.ProductList?,
    )

    companion object {
        const val EXTRA_PAYMENT = "EXTRA_PAYMENT"
        const val EXTRA_RESERVATION = "EXTRA_PAYMENT_DATA"

        /** Whether the recurrence may be edited: any of its fields (count, interval, repeats, last day) may change. */
        @JvmStatic
        fun hasEditPermission(permissions: InvoiceModifyOptions): Boolean =
            permissions.isRecurringCount || permissions.isRecurringInterval ||
                permissions.isRecurringRepeats || permissions.isRecurringLastDay
    }
}
