/*
 * Runs the payment form. Payment data passed in goes through applyPaymentData, which merges tags,
 * may look up a saved beneficiary, and then calls updateBeneficiary to rebuild the recipient and
 * the payment's account type, message, speed and date controls. validateForm checks the form
 * before it is sent, using reference validators that initValidators builds; those lateinit fields
 * must be set before any validation runs. previousPaymentData is the snapshot from the last
 * applyPaymentData call, and updateBeneficiary compares against it to decide whether to clear the
 * chosen account and the message. Most branches depend on variant.market, variant.segment, feature
 * flags and the modification permissions in the payment data.
 */
package app.payment.form

import accountnumbers.AccountNumbers
import accountformat.AccountNumberFormatter
import accounts.format.extractGiroType
import app.account.DataSource as AccountService
import bankaccount.toBankType
import android.os.Bundle
import address.BeneficiaryType as AccountType
import address.Beneficiary
import app.chatrepo.ChatRepository as BeneficiaryService
import dates.DateProvider
import app.common.features.FeatureFlags as Features
import giro.GiroNumbers
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Locale
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.text.Regex
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import logging.LogEvent
import logging.Logger
import nb.common.config.Feature
import nb.common.config.Variant
import nb.common.networking.rest.ServiceError
import faq.model.common.uitoolkit.R
import nb.features.payment.R as PaymentR
import app.payment.form.PaymentFormView
import app.loan.invoice.AccountType as AccountDomain
import app.loan.invoice.AccountType as AccountFormat
import app.loan.invoice.Bank
import app.loan.invoice.Transfer as Payment
import app.loan.invoice.Reservation as PaymentData
import app.loan.invoice.RecurringPayment as PaymentEvent
import app.loan.invoice.PaymentSpeed
import app.loan.invoice.PaymentType
import app.payment5.GiroStatus as GiroType
import app.payment5.PaymentVariant as PaymentRule
import app.payment5.AccountFilter as ProductRule
import app.payment5.ReferenceRules.Resolver as ReferenceChecker
import data.repo.TransactionRepository as PaymentService
import app.payment.ui2.PaymentUtils
import app.payments.accounts.Product
import app.payments.accounts.ProductFilterMap as ProductFilter
import app.payments.accounts.ProductCategory as ProductType
import app.payments.accounts.ProductSubCategory
import app.product.ProductService
import app.products.ProductDisplay
import textutil.StringResources as ReferenceFormats
import app.net.request.EndToEndReferenceValidator
import app.net.request.RuleSetValidator as ReferenceValidator
import app.remoteconfig.ItemStore as RemoteFeatures
import app.common.bus.RxBus
import app.crossborder.ErrorIgnorer
import app.finance.ui.CallbackHandler
import app.navigation.FunctionDispatcher
import app.ui.callbacks.SecondaryActionInvoker
import screens.ScreenInfo
import validation3.TextValidator
import app.payment.validation.OcrReferenceValidator
import app.user2.UserRepository as UserService

/**
 * The base presenter gets a default payment type chosen by market: market 3 gives PLUSGIRO, market
 * 0 gives LBAN, and any other market gives NORMAL. For example, market 2 falls through both checks
 * and gets NORMAL.
 */
class PaymentFormPresenter(
    variant: Variant,
    features: Features,
    remoteFeatures: RemoteFeatures,
    paymentService: PaymentService,
    beneficiaryService: BeneficiaryService,
    productService: ProductService,
    accountService: AccountService,
    rxBus: RxBus,
    rule: PaymentRule,
    userService: UserService
) : BasePaymentPresenter<PaymentFormView>(
    variant,
    features,
    paymentService,
    productService,
    accountService,
    rule,
    rxBus,
    if (variant.market == 3) PaymentType.PLUSGIRO else if (variant.market == 0) PaymentType.LBAN else PaymentType.NORMAL
) {

    /**
     * All six validators are lateinit and are assigned only in initValidators. Reading one before
     * that throws UninitializedPropertyAccessException, so validateForm, validateReference and the
     * focus handlers depend on initValidators having run.
     */
    lateinit var rfReferenceValidator: ReferenceValidator
    lateinit var domesticReferenceValidator: ReferenceValidator
    lateinit var internationalReferenceValidator: ReferenceValidator
    lateinit var messageReferenceValidator: ReferenceValidator
    lateinit var kidValidator: ReferenceValidator
    lateinit var endToEndReferenceValidator: EndToEndReferenceValidator

    /**
     * This is assigned as the last step of applyPaymentData, so an updateBeneficiary call made
     * during that same application still sees the previous data. The comparison checks payment
     * type, the giro status of the account number, and whether the message is still the one
     * auto-filled earlier.
     */
    var previousPaymentData: PaymentData? = null
    /**
     * updateBeneficiary resets this to false. While it is true, validateForm shows the
     * invalid-account error and returns false.
     */
    var invalidAccountNumber = false

    /**
     * Clears an OCR error the payment service reported: the recorded error kind and the error that
     * showOcrError put on the message field.
     */
    fun clearOcrError() {
        // Besides this method, only onServiceError sets errorType (to GENERIC or
        // OCR_SERVICE_ERROR) when it shows an OCR error.
        errorType = null
        view.clearMessageError()
    }

    /** Lets the user pick the source account again. */
    fun enableAccountInput() {
        view.setAccountSelectionEnabled(true)
    }

    /** Locks the source account picker on the account chosen so far. */
    fun disableAccountInput() {
        view.setAccountSelectionEnabled(false)
    }

    /** Shows the source account's error against the recipient again: whether both are the same account. */
    fun showAccountErrors() {
        view.showSameAccountError(isSameAccount())
    }

    /** Hides the source account's error against the recipient. */
    fun clearAccountErrors() {
        view.showSameAccountError(false)
    }

    /** Whether the source account and the recipient's account are one account, spaces ignored. */
    private fun isSameAccount(): Boolean {
        // With no source account chosen there is nothing to compare, so the check reports false.
        val product = this.fromAccount ?: return false
        // Only plain spaces are removed. "1234 5678" equals "12345678", but "1234-5678" does not,
        // because dashes are kept.
        return Regex(" ").replace(product.number, "") == Regex(" ").replace(beneficiary.accountNumber, "")
    }

    /** The last error of the payment service ([lastError]), under the name the payment data handler clears it by. */
    var paymentError: ServiceError?
        get() = lastError
        set(value) {
            lastError = value
        }
    val beneficiaryService: BeneficiaryService = beneficiaryService
    val userService: UserService = userService

    /**
     * The scope runs on the IO dispatcher and is used only for the fetchUserInfo launch in onInit.
     * destroy cancels it.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * validateForm reads this list for foreign LBAN payments. When the list is empty there, the
     * form fails with the generic error instead of checking the bank.
     */
    val bankList = ArrayList<Bank>()

    /** The recipient, rebuilt from the payment data by updateBeneficiary; empty until then. */
    var beneficiary: Beneficiary = Beneficiary()

    /** The payment as the user edits it ([paymentCopy]). */
    val transfer: Payment
        get() = paymentCopy

    /** Set when the form is started over (DispatchAction kind 6), which also puts it back in [DEFAULT_MODE]. */
    var restarted: Boolean = false

    /** The form's entry mode; [DEFAULT_MODE] is a new payment. */
    var mode: Int = DEFAULT_MODE

    override fun getFormType(): Int {
        return 4
    }

    override fun getScreenInfo(): ScreenInfo? {
        return ScreenInfo(4)
    }

    override fun getAmount(): BigDecimal? {
        return this.payment.amount
    }

    /**
     * The scope is cancelled before the base teardown, so a fetchUserInfo still running is stopped
     * along with the presenter.
     */
    override fun destroy() {
        coroutineScope.cancel()
        super.destroy()
    }

    /**
     * On every resume the stored reference is written back into the reference field. A null
     * reference leaves the field unchanged.
     */
    override fun onResume() {
        super.onResume()

        val reference = this.payment.reference
        if (reference != null) {
            this.view.setReference(reference)
        }
    }

    /**
     * After the base handling, only market 2 goes on to decide whether the reference hint is
     * shown.
     */
    override fun onMessageChanged(textOriginal: String) {
        super.onMessageChanged(textOriginal)
        if (this.variant.market != 2) {
            return
        }
        val accessRights = this.paymentData.options?.modificationPermissions

        // The hint is shown only when the permissions allow editing the reference, the message is
        // empty, and the payment is not an external non-recurring one carrying an e-invoice.
        // Typing one character into the message therefore hides the hint again.
        val showReferenceInfo = accessRights != null &&
            accessRights.isReference &&
            textOriginal.isEmpty() &&
            !(PaymentRule.isExternalNonRecurring(this.variant, this.payment, this.paymentData.isEdit) &&
                this.payment.eInvoice != null)
        this.view.setReferenceInfoVisible(showReferenceInfo)
    }

    /**
     * When the field loses focus and the message matches the variant's reference pattern, it is
     * checked as a reference by messageReferenceValidator. The base focus handling is skipped in
     * that case. All other cases go to the base class.
     */
    override fun onMessageFocusChanged(hasFocus: Boolean) {
        val payment = this.payment
        val message = payment.message
        if (!hasFocus && message != null) {
            if (PaymentRule.matchesReference(this.variant, payment.type, message)) {
                messageReferenceValidator.validate(message)
                return
            }
        }
        super.onMessageFocusChanged(hasFocus)
    }

    /**
     * The base init runs first. The payment data it leaves in paymentData is then re-applied
     * through applyPaymentData, which fills the whole form.
     */
    override fun onInit(arguments: Bundle, bundle: Bundle?) {
        super.onInit(arguments, bundle)

        // The scanner button needs the on-form scanner flag on and the full on-form scanner flag
        // off. It is also shown only for a new payment that is not an own transfer.
        val inspireScannerVisible =
            this.features.isEnabled(Feature.PAYMENT_SCANNER_ON_FORM) &&
                !this.features.isEnabled(Feature.PAYMENT_SCANNER_FULL_ON_FORM)

        if (inspireScannerVisible) {
            if (!this.paymentData.isEdit) {
                if (this.paymentData.paymentType != PaymentType.OWN_TRANSFER) {
                    this.view.showScannerButton()
                }
            }
        }

        val paymentData = this.paymentData
        this.applyPaymentData(paymentData)

        // Only market 0 with segment 2 fetches user info, in the background on coroutineScope; the
        // result is not used here.
        if (this.variant.market == 0 && this.variant.segment == 2) {
            coroutineScope.launch {
                userService.fetchUserInfo()
            }
        }

        // The speed selector is enabled for the same market 0, segment 2 combination and is
        // preselected with the payment's current speed value, which may be null.
        this.view.setupSpeedSelector(
            this.variant.segment == 2 && this.variant.market == 0,
            this.payment.speed?.value
        )
    }

    /**
     * Three exact error codes are matched first, each going to its own field: account, recipient
     * or OCR (GENERIC). Any other non-null code that matches beseErrorPattern is shown as an
     * OCR_SERVICE_ERROR. Everything else, including a null code, goes to the base handler.
     */
    override fun onServiceError(error: ServiceError) {
        val err = error.errorCode
        if ("BESE1100" == err) {
            this.view.showAccountError(error.errorCode)
        } else if ("BENO_9106" == error.errorCode) {
            this.view.showRecipientError(error.errorCode)
        } else if ("BENO_9107" == error.errorCode) {
            val code = error.errorCode
            this.errorType = BasePaymentPresenter.ErrorType.GENERIC
            this.view.showOcrError(code)
        } else {
            val code = error.errorCode
            // The null check is needed because matcher requires a non-null input. The equality
            // checks above simply evaluate false for a null code.
            if (code != null && PaymentRule.beseErrorPattern.matcher(code).matches()) {
                val ocrCode = error.errorCode
                this.errorType = BasePaymentPresenter.ErrorType.OCR_SERVICE_ERROR
                this.view.showOcrError(ocrCode)
            } else {
                super.onServiceError(error)
            }
        }
    }

    /**
     * Changing the source account changes the free-withdrawal text, so it is reloaded when the
     * feature is on.
     */
    override fun onProductSelected(product: Product?) {
        super.onProductSelected(product)
        if (this.features.isEnabled(Feature.WITHDRAWAL_FEE_INFO)) {
            this.loadWithdrawalFee()
        }
    }

    /**
     * Checks accumulate into isValid, so every failing field shows its error in one pass. The
     * infix `and` evaluates both sides, so validators still run and show their errors even when
     * the form is already invalid. Only the foreign LBAN bank check at the end returns early.
     */
    override fun validateForm(): Boolean {
        var isValid = super.validateForm()

        val payment = this.payment
        val message = payment.message

        // For foreign variants the old reference error is cleared first, so only the result of
        // this pass remains visible.
        if (PaymentRule.isForeignVariant(this.variant)) {
            this.view.clearReferenceError()
        }

        // This repeats isSameAccount but also fails the form. It compares with spaces removed, so
        // "1234 5678" against "12345678" counts as the same account.
        val product = this.fromAccount
        val recipient = this.beneficiary
        if (product != null && recipient != null) {
            val productAccount = Regex(" ").replace(product.number, "")
            if (productAccount == Regex(" ").replace(recipient.accountNumber, "")) {
                this.view.showSameAccountError(true)
                isValid = false
            }
        }

        if (this.invalidAccountNumber) {
            val error = this.strings.getString(R.string.error_Input_Invalid_Account_Number)
            this.view.showError(error)
            isValid = false
        }

        // Market 1 needs at least one of reference and message; both null or empty fails the form.
        // Otherwise the reference is validated, but only when isReferenceValid accepts it as a
        // candidate for the recipient account, and any message error is cleared.
        if (this.variant.market == 1
            && payment.reference.isNullOrEmpty()
            && message.isNullOrEmpty()
        ) {

            this.view.showReferenceOrMessageRequired()
            isValid = false

        } else {
            val reference = payment.reference
            if (PaymentRule.isForeignVariant(this.variant) && reference != null &&
                PaymentRule.isReferenceValid(reference, payment.to, this.variant)
            ) {
                isValid = isValid and this.validateReference(
                    reference,
                    payment.to
                )
            }

            this.view.clearMessageError()
        }

        // For the Danish urgent variant, a reference that is present must also pass the end-to-end
        // validator. A null reference skips this check.
        if (PaymentRule.isDanishUrgent(this.variant)) {
            payment.reference?.let {
                isValid = isValid and endToEndReferenceValidator.validate(it)
            }
        }

        // An ocrRequirement of "hard" makes the message mandatory, and it must match the variant's
        // reference pattern number 1 through an OcrReferenceValidator. Without "hard", a message
        // that looks like a reference is checked by messageReferenceValidator instead.
        if ("hard" == this.paymentData.ocrRequirement) {
            if (message == null || message.isEmpty()) {
                this.showReferenceError(R.string.Payments_Household_OCRRequired)
                isValid = false
            } else {
                val ocrHardValidator = OcrReferenceValidator.OcrReferenceValidatorBuilder(this.variant)
                ocrHardValidator.pattern = ReferenceFormats.referenceRegex(this.variant, 1)

                if (!(ocrHardValidator.build() as OcrReferenceValidator).validate(message)) {
                    this.showReferenceError(R.string.Payments_Household_EnterValidOcr)
                    isValid = false
                }
            }

        } else if (message != null
            && PaymentRule.matchesReference(
                this.variant,
                payment.type,
                message
            )
        ) {

            // The message is validated here only because it matched the reference pattern; plain
            // messages are left to the base validation.
            isValid = isValid and messageReferenceValidator.validate(
                message
            )
        }

        // In market 3, plusgiro and bankgiro payments require the source account's details to
        // exist and be enabled. Missing details count as not allowed, just like disabled ones.
        if (this.fromAccount != null) {
            val paymentType = payment.type

            if (this.variant.market == 3) {
                if (paymentType == PaymentType.PLUSGIRO || paymentType == PaymentType.BANKGIRO) {
                    if (this.fromAccount?.details != null) {
                        val details = this.fromAccount?.details
                        if (details != null && !details.isEnabled) {
                            this.view.showGiroNotAllowedError(true)
                            isValid = false
                        }
                    } else {
                        this.view.showGiroNotAllowedError(true)
                        isValid = false
                    }
                }
            }
        }

        // Applies to foreign-enabled rules, LBAN payments and a bank id other than "NB". The bank
        // code is parsed from the destination account and looked up in bankList. The form passes
        // only when the bank found has exactly the same name as payment.bankName; in that case the
        // payment takes that bank's id.
        if (this.rule.allowsForeign(this.variant) && payment.type == PaymentType.LBAN &&
            "NB" != payment.bankId
        ) {
            val bankNumber = payment.to
            if (!bankNumber.isNullOrEmpty()) {
                // An empty bank list means the lookup cannot be done, so a generic error is shown
                // instead of the select-bank error.
                if (bankList.isEmpty()) {
                    val error = this.strings.getString(R.string.Payments_Household_GenericError)
                    this.view.showError(error)
                    return false
                }
                var number: Number? = null
                val bankNumberText = payment.to
                if (bankNumberText != null) {
                    number = PaymentUtils.parseBankCode(bankNumberText)
                }

                var bank: Bank? = null
                if (number != null) {
                    bank = PaymentUtils.findBankForAccount(number.toInt(), bankList)
                }

                // This covers both an unparsable bank code and a code that matches no bank in the
                // list.
                if (bank == null) {
                    val error = this.strings.getString(R.string.Payments_Household_Select_Valid_Bank)
                    this.view.showError(error)
                    return false
                }
                // On a name match, isValid from the earlier checks decides the result. Any
                // mismatch returns false whatever the earlier checks found.
                if (bank.name == payment.bankName) {
                    payment.bankId = bank.getBankId()
                    return isValid
                }
                val error = this.strings.getString(R.string.Payments_Household_Select_Valid_Bank)
                this.view.showError(error)
                return false
            }
        }

        return isValid
    }

    /**
     * The choice of validator depends on the message stored on the payment, while the text
     * actually validated is the argument.
     */
    override fun validateMessage(message: String): Boolean {
        return if (PaymentRule.matchesReference(
                this.variant,
                this.payment.type,
                this.payment.message
            )
        ) {
            messageReferenceValidator.validate(message)
        } else {
            super.validateMessage(message)
        }
    }

    /**
     * For external non-recurring payments the reference hint is recomputed after each payment
     * event. It shows when there is no e-invoice, the reference is editable and the message is
     * empty. Several methods call this with a null event just to refresh the hint.
     */
    override fun onPaymentEvent(event: PaymentEvent?) {
        super.onPaymentEvent(event)

        val payment = this.payment
        if (PaymentRule.isExternalNonRecurring(this.variant, payment, this.paymentData.isEdit)) {
            val permissions = this.paymentData.options
            val accessRights = permissions?.modificationPermissions

            val isSplit: Boolean =
                payment.eInvoice == null && accessRights != null && accessRights.isReference &&
                    payment.message.isNullOrEmpty()
            this.view.setReferenceInfoVisible(isSplit)
        }
    }

    /**
     * After the base update, KID mode is turned on only for the Norwegian variant, and turned off
     * for all others.
     */
    override fun updateAccountType() {
        super.updateAccountType()
        this.view.setKidMode(PaymentRule.isNorwegianVariant(this.variant))
    }

    /**
     * With LOAN_PAY on, loan products are added to the source choices, limited to those that allow
     * transfers from them.
     */
    override fun filterProducts(productFilter: ProductFilter) {
        super.filterProducts(productFilter)

        if (this.features.isEnabled(Feature.LOAN_PAY)) {
            productFilter.putFilter(ProductType.LOAN, ProductRule(ProductRule.Permission.CAN_TRANSFER_FROM))
        }
    }

    /**
     * Each refresh sets which optional fields are shown: the reference field for foreign variants
     * and the end-to-end field for the Danish urgent variant. It also reloads the fee text.
     */
    override fun onRefresh() {
        super.onRefresh()
        this.view.setReferenceFieldVisible(PaymentRule.isForeignVariant(this.variant))
        this.view.setEndToEndFieldVisible(PaymentRule.isDanishUrgent(this.variant))

        if (this.features.isEnabled(Feature.WITHDRAWAL_FEE_INFO)) {
            this.loadWithdrawalFee()
        }
    }

    /**
     * Shows under the form how many free withdrawals the source account has left (its priority,
     * as the quick-transfer sheet reads it), only for a savings account; otherwise the text is
     * hidden.
     */
    private fun loadWithdrawalFee() {
        val account = this.fromAccount
        val freeWithdrawalsLeft = account?.priority
        // A non-null priority implies a non-null account, so account.settings can be read safely
        // here. A missing account, a null priority or a non-savings account hides the text.
        if (freeWithdrawalsLeft == null || account.settings != ProductSubCategory.SAVINGS) {
            this.view.hideBottomInfo()
            return
        }
        this.view.showBottomInfo(
            PaymentFeeInfo(this.variant, this.features).getFreeWithdrawalText(freeWithdrawalsLeft, this.stringProvider)
        )
    }

    /**
     * Rebuilds the payment data from the current payment with checked cleared and shows the
     * result.
     */
    fun resetPaymentData() {
        val builder = createPaymentDataBuilder()
        builder.checked = false
        paymentData = PaymentData(builder)
        this.view.showPaymentData(this.paymentData)
    }

    /** Opens the recipient selection with the payment data entered so far. */
    fun selectRecipient() {
        this.view.openRecipientSelection(this.paymentData)
    }

    /** A payment-data builder taken from the payment being edited. */
    fun createPaymentDataBuilder(): PaymentData.Builder = PaymentData.Builder(this.payment)

    /**
     * Picks the source account whose id or number is [accountId] among the customer's accounts;
     * "" clears the selection.
     */
    fun onAccountSelected(accountId: String) {
        // An empty id clears the selection immediately. Otherwise the account products are
        // fetched, and the first one that ProductDisplay.matchesAccount accepts is selected. No
        // match leaves the selection unchanged, and a failed fetch shows the generic error.
        if (accountId.isEmpty()) {
            onProductSelected(null)
            return
        }
        productService.getCategories(ProductType.ACCOUNT, false).l(
            { products ->
                products.firstOrNull { ProductDisplay.matchesAccount(it, accountId) }?.let { onProductSelected(it) }
            },
            { this.view.showError(this.strings.getString(R.string.Payments_Household_GenericError)) }
        )
    }

    /** Sets the payment type of the payment and shows it. */
    fun selectPaymentType(paymentType: PaymentType) {
        this.payment.type = paymentType
        this.view.setPaymentType(paymentType)
    }

    /** Puts [message] into the payment and its field. */
    fun fillMessage(message: String) {
        this.payment.message = message
        this.view.showMessage(message)
    }

    /** Sets the message field's length limit for the payment type of the payment data. */
    fun updateMessageField() {
        // getMessageType returns the maximum message length for the payment data's type; the two
        // nulls are its optional arguments.
        val maxLength = rule.getMessageType(paymentData.paymentType, this.variant, null, null)
        this.view.setMessageMaxLength(maxLength)
    }

    /** Sets [date] as due date of the payment and shows it. */
    fun setPaymentDate(date: LocalDate) {
        // updateDueDate stores the date on the payment, and the field shows it in ISO yyyy-MM-dd
        // form.
        updateDueDate(date)
        this.view.setDueDate(date.format(DateTimeFormatter.ISO_LOCAL_DATE))
    }

    /** Loads the dates that can be picked, from today to the variant's last date. */
    fun updateDates() {
        // Today is taken from DateProvider for the variant rather than the device clock. The upper
        // bound is PaymentRule.getMaxDate from that today. The dates received are copied into an
        // ArrayList for the view.
        val today = DateProvider.now(this.variant).toLocalDate()
        this.paymentService.observeDates(today, PaymentRule.getMaxDate(this.variant, today)).subscribe(
            { dates -> this.view.setSelectableDates(ArrayList(dates)) },
            { this.view.showError(this.strings.getString(R.string.Payments_Household_GenericError)) }
        )
    }

    /** Shows the recurrence row (own-bank payments may recur). */
    fun showRecurring() {
        this.view.setRecurrenceRowVisible(true)
    }

    /** Locks the due date (own-bank payments are paid at once). */
    fun disableDates() {
        this.view.setDateSelectionEnabled(false)
    }

    /** Shows the due-date step that follows the recipient. */
    fun showNextStep() {
        this.view.showDueDate()
    }

    /**
     * Only foreign variants react. Gaining focus clears the reference validation and the message
     * error. Losing focus validates the reference through validateReference, but only when
     * isReferenceValid accepts it for the destination account.
     */
    fun onReferenceFocusChanged(hasFocus: Boolean) {
        if (PaymentRule.isForeignVariant(this.variant)) {
            if (hasFocus) {
                this.view.resetReferenceValidation()
                this.view.clearMessageError()
                return
            }
            val payment = this.payment
            if (payment != null) {
                val reference = payment.reference
                if (reference != null) {
                    if (PaymentRule.isReferenceValid(reference, payment.to, this.variant)) {
                        this.validateReference(reference, payment.to)
                    }
                }
            }
        }
    }

    /**
     * The reference is always stored on the payment. The later blocks adjust other fields by
     * variant, and more than one of them can apply to the same change.
     */
    fun onReferenceNumberChanged(referenceNumber: String) {
        val payment = this.payment

        payment.reference = referenceNumber

        // For foreign variants, the field shows the reference and a length status from
        // ReferenceChecker.resolveLength against the destination account. The clear button appears
        // only for a non-empty reference.
        if (PaymentRule.isForeignVariant(this.variant)) {
            this.view.setReference(referenceNumber)

            val status = ReferenceChecker.resolveLength(
                referenceNumber,
                payment.to,
                this.variant
            )

            this.view.setReferenceStatus(status)
            this.view.setReferenceClearVisible(referenceNumber.isNotEmpty())
            this.view.resetReferenceValidation()
        }

        // In market 2, a reference locks both the message and the source account; they are
        // editable only when the message permission allows and the reference is empty. When they
        // are locked, the chosen account is cleared through onAccountSelected("").
        if (this.variant.market == 2) {
            val permissions = this.paymentData.options
            val canEditAccount = permissions?.modificationPermissions

            val canEditFields = canEditAccount != null && canEditAccount.isMessage &&
                referenceNumber.isEmpty()

            this.view.setMessageEnabled(canEditFields)
            this.view.setAccountSelectionEnabled(canEditFields)

            if (!canEditFields) {
                onAccountSelected("")
            }
        }

        // For external non-recurring payments the date can be picked only while the reference is
        // empty and the due permission allows it. Missing permissions throw IllegalStateException.
        // Because applyPaymentData calls this, such data fails while the form is being filled.
        if (PaymentRule.isExternalNonRecurring(this.variant, payment, this.paymentData.isEdit)) {
            val permissions = this.paymentData.options
            if (permissions != null) {
                val canEditRecipient = permissions.modificationPermissions
                if (canEditRecipient != null) {
                    val okRef = payment.reference.isNullOrEmpty() &&
                        canEditRecipient.isDue
                    this.view.setDateSelectionEnabled(okRef)
                    return
                }
            }
            throw IllegalStateException("modificationPermissions missing")
        }
    }

    /**
     * This is the end-to-end counterpart of onReferenceNumberChanged. It writes the same
     * payment.reference and uses the same length check, but updates the end-to-end field and
     * clears that field's error.
     */
    fun onReferenceEntered(reference: String) {
        val payment = this.payment

        payment.reference = reference

        this.view.setEndToEndReference(reference)

        val status = ReferenceChecker.resolveLength(
            reference,
            payment.to,
            this.variant
        )

        this.view.setEndToEndReferenceStatus(status)
        this.view.setEndToEndClearVisible(reference.isNotEmpty())
        this.view.clearEndToEndReferenceError()
    }

    fun onPaymentSpeedSelected(paymentSpeed: PaymentSpeed) {
        this.payment.speed = paymentSpeed
        // The branch is chosen by ordinal. Ordinals 0 and 2 both use normal handling. Ordinal 1
        // marks EXPRESS, sets the due date to today, and locks both the speed and the date
        // selection.
        when (paymentSpeed.ordinal) {
            0 -> this.setNormalSpeed()
            1 -> {
                this.view.setSelectedSpeed(PaymentSpeed.EXPRESS)
                // The reference hint is refreshed with a null event before the date changes.
                onPaymentEvent(null)
                val dueDate = DateProvider.now(this.variant).toLocalDate()
                this.setPaymentDate(dueDate)
                this.view.setSpeedSelectionEnabled(false)
                this.view.setDateSelectionEnabled(false)
            }

            2 -> this.setNormalSpeed()
            else -> throw NoWhenBranchMatchedException()
        }

        this.view.showSpeed(paymentSpeed)
    }

    /**
     * Enables the speed selector according to the type permission and the date selection according
     * to the due permission, then reloads the selectable dates. Without modification permissions
     * it throws IllegalStateException.
     */
    fun setNormalSpeed() {
        this.view.setSelectedSpeed(PaymentSpeed.NORMAL)
        val modificationPermissions = paymentData.options
        if (modificationPermissions != null) {
            val accessRights = modificationPermissions.modificationPermissions

            if (accessRights != null) {
                this.view.setSpeedSelectionEnabled(accessRights.type)
                this.view.setDateSelectionEnabled(accessRights.isDue)
                this.updateDates()
                return
            }
        }
        throw IllegalStateException("modificationPermissions missing")
    }

    fun markMessageUnknown() {
        val builder = PaymentData.Builder(this.paymentData)
        // The payment data is rebuilt with status "unknown", after which the message length limit
        // and hint are refreshed for the data's payment type.
        builder.status = "unknown"
        this.paymentData = PaymentData(builder)

        this.updateMessageField()
        this.view.setMessageHint(PaymentRule.getMessageLabel(this.variant, this.paymentData.paymentType))
    }

    /**
     * Rebuilds the recipient from the payment data and copies it into the payment. The payment
     * type, message and field states are then set by one of three branches: giro account,
     * giro-or-LBAN, or other. Finally the recipient label is shown, either directly or after an
     * account lookup.
     */
    fun updateBeneficiary() {
        val data = paymentData
        // A missing name or account number becomes "", so the Beneficiary always has non-null
        // text.
        val recipientName = data.receiverName ?: ""
        val accountNumber = data.accountNumber ?: ""
        val accountType = PaymentUtils.toBeneficiaryType(this.variant, paymentData)
        beneficiary = Beneficiary(recipientName, accountNumber, accountType)
        beneficiary.bankCode = paymentData.branchCode
        beneficiary.bankName = paymentData.bankName

        val payment = this.payment
        payment.to = beneficiary.accountNumber

        // An account type given in the data takes precedence. Without one, it is derived from the
        // recipient just built.
        var destinationAccountDomain = paymentData.toAccountNumberType
        if (destinationAccountDomain == null) {
            destinationAccountDomain = PaymentUtils.toAccountType(beneficiary)
        }

        payment.toAccountNumberType = destinationAccountDomain
        payment.recipientName = paymentData.receiverName

        // Trims the message to the limit of the payment type
        val orgDomain = paymentData.paymentType
        // A message longer than the new type's limit is cut to fit. For example, a 40-character
        // message with a limit of 35 keeps its first 35 characters in both the payment and the
        // field. The field limit is then set even when nothing was cut.
        if (orgDomain != null) {
            val maxTextLimit = rule.getMessageType(orgDomain, this.variant, null, null)
            val controlMessage = payment.message

            if (controlMessage != null && controlMessage.length > maxTextLimit) {
                val trimmedText = controlMessage.substring(0, maxTextLimit)
                payment.message = trimmedText
                view.showMessage(trimmedText)
            }

            view.setMessageMaxLength(maxTextLimit)
        }

        // Giro-account data sets the recipient first and the payment second. Plusgiro and bankgiro
        // map to PG and BG; any other type becomes a third-party recipient whose number type
        // depends on the bank code.
        if (PaymentUtils.isGiroAccount(paymentData.paymentType, paymentData.toAccountNumberType)) {
            val recipient = beneficiary

            when (paymentData.paymentType) {
                PaymentType.PLUSGIRO -> {
                    recipient.paymentType = AccountType.PG
                    recipient.accountNumberType = AccountDomain.PG.value
                }

                PaymentType.BANKGIRO -> {
                    recipient.paymentType = AccountType.BG
                    recipient.accountNumberType = AccountDomain.BG.value
                }

                else -> {
                    recipient.paymentType = AccountType.THIRD_PARTY

                    val bankCode = paymentData.branchCode
                    // The number type is set only when a bank code exists or the data has no
                    // account type; "NB" gives NDA_SE and any other code gives LBAN_SE. A null
                    // bank code together with a given account type keeps the type set earlier.
                    if (bankCode != null || paymentData.toAccountNumberType == null) {
                        val countryCodeSettings = if ("NB" == bankCode) {
                            AccountDomain.NDA_SE.value
                        } else {
                            AccountDomain.LBAN_SE.value
                        }

                        recipient.accountNumberType = countryCodeSettings
                    }

                    recipient.bankName = paymentData.bankName
                    recipient.bankCode = paymentData.branchCode
                }
            }

            // The same rule applied to the payment. Giro types select their own payment type and
            // drop the bank id and name. All other types become LBAN carrying the data's branch
            // code and bank name.
            val organizationDomain = paymentData.paymentType

            when (organizationDomain) {
                PaymentType.PLUSGIRO -> {
                    payment.toAccountNumberType = AccountDomain.PG
                    selectPaymentType(PaymentType.PLUSGIRO)
                    payment.bankId = null
                    payment.bankName = null
                }

                PaymentType.BANKGIRO -> {
                    payment.toAccountNumberType = AccountDomain.BG
                    selectPaymentType(PaymentType.BANKGIRO)
                    payment.bankId = null
                    payment.bankName = null
                }

                else -> {
                    val bankCode = paymentData.branchCode
                    if (bankCode != null || paymentData.toAccountNumberType == null) {
                        val countryCode = if ("NB" == bankCode) {
                            AccountDomain.NDA_SE
                        } else {
                            AccountDomain.LBAN_SE
                        }

                        payment.toAccountNumberType = countryCode
                    }
                    selectPaymentType(PaymentType.LBAN)
                    payment.bankId = paymentData.branchCode
                    payment.bankName = paymentData.bankName
                }
            }

        } else if (PaymentUtils.isGiroOrLban(this.variant, paymentData.paymentType, paymentData.toAccountNumberType)) {

            // A GIRO payment is always set to normal speed.
            if (paymentData.paymentType == PaymentType.GIRO) {
                payment.speed = PaymentSpeed.NORMAL
            }

            val current = paymentData
            // getTruncatedMessage on the previous data recreates the message that was auto-filled
            // then. If the current message still equals it, the user has not edited it, so it can
            // be replaced.
            val testInvoiceNumberValue = this.previousPaymentData

            var testInvoiceNumber = ""

            if (testInvoiceNumberValue != null) {
                testInvoiceNumber = getTruncatedMessage(testInvoiceNumberValue)
            }

            // Despite the local name, the flag is the rule's allowsUrgent, and the message is
            // auto-filled only when it is true: either the message is empty or it is still the
            // previous auto-fill.
            val noSpeedSelection = rule.allowsUrgent(this.variant)

            if (noSpeedSelection) {
                val regx = current.message
                val isAutoFilledInvoiceNumberValue = regx != null && regx == testInvoiceNumber
                val isInvoiceNumberEmpty = current.message.isNullOrEmpty()

                if (isInvoiceNumberEmpty || isAutoFilledInvoiceNumberValue) {
                    this.fillMessage(getTruncatedMessage(current))
                }
            }

            // The chosen account and the message are cleared when there is no previous data, when
            // the payment type changed, or, for GIRO, when the giro status of the old and new
            // account numbers differs. A previous GIRO entry without an account number keeps them.
            val previous = previousPaymentData
            if (previous == null) {
                this.onAccountSelected("")
                view.clearMessage()
            } else if (previous.paymentType != paymentData.paymentType) {
                this.onAccountSelected("")
                view.clearMessage()
            } else {
                if (paymentData.paymentType == PaymentType.GIRO) {
                    val h = previous.accountNumber
                    if (!h.isNullOrEmpty()) {
                        val previousGiroType = GiroType.GiroStatusLookup.lookup(h)
                        val currentAccount = paymentData.accountNumber
                        val currentGiroType = if (currentAccount != null) {
                            GiroType.GiroStatusLookup.lookup(currentAccount)
                        } else {
                            null
                        }

                        if (previousGiroType != currentGiroType) {
                            onAccountSelected("")
                            view.clearMessage()
                        }
                    }
                }
            }

            val messageData = paymentData
            // For GIRO, the giro status ordinal of the account number decides the message field.
            // Ordinals 0 and 4 show it with the variant's label, ordinal 5 shows it as optional,
            // and any other ordinal hides it. No lookup result leaves the field untouched.
            if (messageData.paymentType == PaymentType.GIRO) {
                val messageAccount = messageData.accountNumber
                val country = if (messageAccount != null) GiroType.GiroStatusLookup.lookup(messageAccount) else null

                if (country != null) {
                    val ordinal = country.ordinal
                    if (ordinal != 0 && ordinal != 4 && ordinal != 5) {
                        view.setMessageVisible(false)
                    } else {
                        if (country.ordinal != 0 && country.ordinal != 4) {
                            view.setMessageHint(R.string.G_Message_Optional)
                        } else {
                            view.setMessageHint(PaymentRule.getMessageLabel(this.variant, paymentData.paymentType))
                        }
                        view.setMessageVisible(true)
                        this.updateMessageField()
                    }
                }

            } else {
                view.setMessageVisible(true)
                this.updateMessageField()
                view.setMessageHint(PaymentRule.getMessageLabel(this.variant, paymentData.paymentType))
            }

            val speedData = paymentData
            // For GIRO, giro status ordinals 0 to 2 allow picking a date. Any other ordinal locks
            // it and refreshes the reference hint through onPaymentEvent(null). Non-GIRO data
            // locks the date only for EXPRESS speed.
            if (speedData.paymentType == PaymentType.GIRO) {
                val speedAccount = speedData.accountNumber
                val country = if (speedAccount != null) GiroType.GiroStatusLookup.lookup(speedAccount) else null
                if (country != null) {
                    val ordinal = country.ordinal
                    if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
                        view.setDateSelectionEnabled(false)
                        onPaymentEvent(null)
                    } else {
                        view.setDateSelectionEnabled(true)
                    }
                }

            } else {
                view.setDateSelectionEnabled(paymentData.speed != PaymentSpeed.EXPRESS)
            }

            // LBAN data maps to the LBAN_DK number type and everything else in this branch maps to
            // GIRO, both on the recipient and on the payment.
            val recipient = beneficiary
            if (paymentData.paymentType == PaymentType.LBAN) {
                recipient.paymentType = AccountType.LBAN
                recipient.accountNumberType = AccountDomain.LBAN_DK.value
            } else {
                recipient.paymentType = AccountType.GIRO
                recipient.accountNumberType = AccountDomain.GIRO.value
            }

            if (paymentData.paymentType == PaymentType.LBAN) {
                payment.toAccountNumberType = AccountDomain.LBAN_DK
                selectPaymentType(PaymentType.LBAN)
            } else {
                payment.toAccountNumberType = AccountDomain.GIRO
                selectPaymentType(PaymentType.GIRO)
            }

            // GIRO payments are fixed to normal speed above, so the speed control is hidden.
            if (paymentData.paymentType == PaymentType.GIRO) {
                view.setSpeedVisible(false)
            }

        } else {
            // Only market 2 adjusts the recipient here, treating LBAN_NO and GIRO account types as
            // LBAN_NO recipients.
            val domain = paymentData.toAccountNumberType
            if (this.variant.market == 2) {
                if (domain == AccountDomain.LBAN_NO || domain == AccountDomain.GIRO) {
                    val recipient = beneficiary
                    recipient.paymentType = AccountType.LBAN_NO
                    recipient.accountNumberType = AccountDomain.LBAN_NO.value
                }
            }
        }

        // The flag is reset before the new account is shown or looked up, so an error from an
        // earlier recipient does not block the form.
        invalidAccountNumber = false

        val destinationAccount = paymentData.accountNumber
        // Without an account number, the label is built from the recipient as it is.
        if (destinationAccount.isNullOrEmpty()) {
            showBeneficiaryLabel(null, beneficiary)

        } else {
            val recipient = beneficiary
            val destination = PaymentUtils.toPaymentType(recipient.paymentType)

            // `&&` binds tighter than `||`, so a lookup happens for market 0 with LBAN or NORMAL,
            // or for market 3 with PLUSGIRO or BANKGIRO. All other cases take the plain label path
            // below.
            if (this.variant.market == 0 && (destination == PaymentType.LBAN || destination == PaymentType.NORMAL) ||
                this.variant.market == 3 && (destination == PaymentType.PLUSGIRO || destination == PaymentType.BANKGIRO)
            ) {
                view.showRecipientLoading()

                val isDirectChange =
                    this.features.isEnabled(Feature.PAYMENT_DKK_INSTANT_CHANGES)

                // A recipient without a payment type cannot be prefixed, so IllegalStateException
                // is thrown.
                val accountType =
                    recipient.paymentType ?: throw IllegalStateException("Beneficiary missing accountType.")

                val number = recipient.accountNumber

                // Market 3 picks the prefix by type ordinal: 0 gives PG, 1 gives BG, and any other
                // gives LBAN_SE. Every other market uses LBAN_DK.
                val withdrawalSettings = if (this.variant.market == 3) {
                    when (accountType.ordinal) {
                        0 -> AccountDomain.PG.value
                        1 -> AccountDomain.BG.value
                        else -> AccountDomain.LBAN_SE.value
                    }
                } else {
                    AccountDomain.LBAN_DK.value
                }

                // Everything but digits is removed from the number. For example, "12-345 6"
                // becomes "<prefix>-123456".
                val accountNo = String.format("%s-%s", withdrawalSettings, Regex("[^0-9]").replace(number, ""))

                // The account details (owner and bank name) of the account: requestFee is the
                // repository's account lookup.
                this.paymentService.requestFee(accountNo).subscribe(
                    PayeeSelectionConsumer(this, recipient, isDirectChange),
                    PayeeErrorConsumer(this, recipient, isDirectChange)
                )

            } else {

                // Marks the message status unknown, unless ocrRequirement is already "unknown",
                // before showing the label without a lookup.
                if (paymentData.ocrRequirement != "unknown") {
                    markMessageUnknown()
                }

                showBeneficiaryLabel(null, recipient)
            }
        }
    }

    /**
     * Sets new payment data and updates every part of the form from it in a fixed order:
     * recipient, amount, reference, account, date, next step, locks, banks, giro check and market
     * 2 events. Tags from the data already held are added to the new data's tags.
     */
    fun applyPaymentData(p: PaymentData) {
        val builder = PaymentData.Builder(p)
        val current = paymentData
        if (current != null) {
            builder.addTags(current.tags)
        }

        val applied = PaymentData(builder)
        paymentData = applied
        val product = PaymentUtils.toBeneficiaryType(this.variant, paymentData)
        val bankCode = paymentData.branchCode
        // The account number is cleaned in IBAN format, with null treated as "". An empty result
        // means there is no recipient, so blank recipient text is shown and the later
        // account-based steps are skipped.
        val accountNo = AccountNumbers.clean(AccountFormat.IBAN, paymentData.accountNumber ?: "")

        if (accountNo.isNotEmpty()) {
            // A receiver name in the data goes straight to updateBeneficiary. Without one, the
            // saved beneficiaries are searched first, and the subscription callbacks, not this
            // method, then call updateBeneficiary.
            if (!applied.receiverName.isNullOrEmpty()) {
                this.updateBeneficiary()

            } else {
                // A candidate matches when its type equals the recipient type derived from the
                // data and its bank code equals the data's branch code (null counts as ""). Its
                // account number, cleaned for its own type, must also equal the data's number
                // cleaned the same way. For GIRO candidates only the data's number is then
                // normalized.
                this.beneficiaryService.loadAll().subscribe(
                    { result ->
                        val savedBeneficiary = result?.find { candidate ->
                            if (candidate.paymentType == product &&
                                (candidate.bankCode ?: "") == (bankCode ?: "")
                            ) {
                                val candidateType = candidate.paymentType
                                var expectedNumber = AccountNumbers.clean(
                                    if (candidateType != null) candidateType.toBankType() else null,
                                    accountNo
                                )
                                if (candidate.paymentType == AccountType.GIRO) {
                                    expectedNumber = GiroNumbers.normalize(expectedNumber)
                                }
                                val ownType = candidate.paymentType
                                AccountNumbers.clean(
                                    if (ownType != null) ownType.toBankType() else null,
                                    candidate.accountNumber
                                ) == expectedNumber
                            } else {
                                false
                            }
                        }

                        // A match sets author to the saved name and clears flagged. No match sets
                        // flagged. A null result counts as no match.
                        paymentData = if (savedBeneficiary != null) {
                            val recipientBuilder = PaymentData.Builder(paymentData)
                            recipientBuilder.author = savedBeneficiary.name
                            recipientBuilder.flagged = false
                            PaymentData(recipientBuilder)

                        } else {
                            val recipientBuilder = PaymentData.Builder(paymentData)
                            recipientBuilder.flagged = true
                            PaymentData(recipientBuilder)
                        }

                        updateBeneficiary()
                    },
                    {
                        // If loading the saved beneficiaries fails, the recipient is still rebuilt
                        // from the data alone.
                        updateBeneficiary()
                    }
                )
            }
        } else {
            view.showRecipient("", "")
        }

        // A null price leaves the amount already on the payment unchanged.
        val amount = paymentData.price
        if (amount != null) {
            this.payment.amount = amount
            view.setAmountValue(amount)
        }

        // Payment reference
        val referenceNumber = paymentData.reference

        // A non-empty reference goes to the end-to-end handler for the Danish urgent variant and
        // to the ordinary reference handler otherwise. Either way it passes through the same field
        // logic as typed input.
        if (referenceNumber != null && referenceNumber.isNotEmpty()) {
            if (PaymentRule.isDanishUrgent(this.variant)) {
                onReferenceEntered(referenceNumber)
            } else {
                onReferenceNumberChanged(referenceNumber)
            }
        }

        val accountSelected = paymentData.selectedAccount

        // In market 2 a stored account is selected only when there is no reference, which matches
        // the lock in onReferenceNumberChanged.
        if (accountSelected != null && accountSelected.isNotEmpty()) {
            if (this.variant.market == 2) {
                val reference = paymentData.reference
                if (reference.isNullOrEmpty()) {
                    onAccountSelected(accountSelected)
                }
            } else {
                onAccountSelected(accountSelected)
            }
        }

        val date = paymentData.dueDate
        if (date != null) {
            val paymentDate = DateProvider.now(this.variant).toLocalDate()
            // A due date before today, by the variant's clock, is moved to today. Today and later
            // dates are used as they are.
            setPaymentDate(if (date.isBefore(paymentDate)) paymentDate else date)
        }

        // With an account present, giro-account data and GIRO data move on to the due-date step
        // and load the selectable dates. The exception is non-giro-type giro-account data with
        // branch code "NB": it shows the recurrence row and locks the date instead.
        if (accountNo.isNotEmpty()) {
            if (PaymentUtils.isGiroAccount(paymentData.paymentType, paymentData.toAccountNumberType)) {
                val paymentType = paymentData.paymentType
                if (paymentType != PaymentType.PLUSGIRO && paymentType != PaymentType.BANKGIRO) {
                    if ("NB" == paymentData.branchCode) {
                        showRecurring()
                        disableDates()
                    } else {
                        showNextStep()
                        updateDates()
                    }
                } else {
                    showNextStep()
                    updateDates()
                }
            } else if (PaymentUtils.isGiroOrLban(this.variant, paymentData.paymentType, paymentData.toAccountNumberType) &&
                paymentData.paymentType == PaymentType.GIRO
            ) {
                showNextStep()
                updateDates()
            }
        }

        // The recurring option stays only in market 1.
        if (this.variant.market != 1) {
            this.view.hideRecurringOption()
        }

        val paymentCheck = paymentData

        // Editing always locks the recipient. A new payment locks it when the permissions deny any
        // one of to, type, amount or message; data without options leaves it unlocked.
        if (!paymentCheck.isEdit) {
            val permissions = paymentCheck.options
            if (permissions != null) {
                val accessRights = permissions.modificationPermissions
                if (!accessRights.isTo || !accessRights.type ||
                    !accessRights.isAmount || !accessRights.isMessage
                ) {
                    this.view.lockRecipient()
                }
            }
        } else {
            this.view.lockRecipient()
        }

        // The bank list is requested only when the rule allows foreign payments; errors from that
        // request are ignored.
        if (this.rule.allowsForeign(this.variant)) {
            this.paymentService.observeBanks().subscribe(CallbackHandler(5, this), ErrorIgnorer)
        }

        val giroData = paymentData
        // For GIRO accounts, the giro status reference is looked up from extractGiroType of the
        // number. If that status needs an invoice payment id but the number's middle segment is
        // empty, the payment data view is shown.
        if (giroData.toAccountNumberType == AccountDomain.GIRO) {
            val orgAccountNumber = giroData.accountNumber

            val isScanner = orgAccountNumber?.let { extractGiroType(it) }
            val isRefNumber = paymentData.accountNumber?.let { PaymentUtils.extractMiddleSegment(it) }

            val code = GiroType.GiroStatusLookup.reference(isScanner)

            if (code != null && code.hasInvoicePaymentId && isRefNumber.isNullOrEmpty()) {
                this.view.showPaymentData(paymentData)
            }
        }

        // In market 2, editing a locked event for a contact with a bank account hides and locks
        // the date. A copy drops the contact, while anything else resets the contact's due date.
        // The resulting contact, possibly null, then goes to onPaymentEvent.
        if (this.variant.market == 2) {
            if (PaymentRule.hasBankAccount(this.variant, paymentData.contact)) {
                val lockedData = paymentData
                if (lockedData.isEdit && lockedData.eventLocked) {
                    this.view.setDateSelectionEnabled(false)
                    this.view.hideDateSelection()
                }
            }

            val eventData = paymentData
            if (eventData.isCopy) {
                eventData.contact = null
            } else {
                PaymentRule.resetDueDate(this.variant, paymentData.contact)
            }

            onPaymentEvent(paymentData.contact)
        }

        // The snapshot is taken after everything above, so updateBeneficiary during this call
        // compared against the previous application and not against this one.
        previousPaymentData = PaymentData(PaymentData.Builder(paymentData))
    }

    /**
     * Builds the default message from the receiver name, or from the account number when there is
     * no name. Either result is limited to the message length for the data's payment type.
     */
    fun getTruncatedMessage(paymentData: PaymentData): String {
        val recipientName = paymentData.receiverName
        val textConstraints = this.rule
        val variant = this.variant

        if (recipientName != null && recipientName.isNotEmpty()) {
            // The trim removes every character up to and including the space code point, not only
            // spaces.
            var finalMessage = PaymentUtils.stripErrorPrefix(recipientName, variant).trim { it <= ' ' }

            // Market 0 with segment 2 wraps the name in the own-message template before it is cut.
            if (variant.market == 0 && variant.segment == 2) {
                finalMessage = this.strings.getFormattedString(
                    PaymentR.string.Payments_DefaultOwnMessage_mobile,
                    finalMessage
                )
            }

            // The length limit is applied once the text is final. With a limit of 10, "Electricity
            // Co" becomes "Electricit".
            return if (finalMessage.length > textConstraints.getMessageType(paymentData.paymentType, variant, null, null))
                finalMessage.substring(
                    0,
                    textConstraints.getMessageType(paymentData.paymentType, variant, null, null)
                )
            else finalMessage
        }
        // Without a name, the account number becomes the message only if the rule allows it and it
        // is non-empty. Otherwise the result is "".
        val accountNumber = paymentData.accountNumber
        if (accountNumber != null && textConstraints.useAccountNumberAsMessage(variant)) {
            if (accountNumber.isNotEmpty()) {
                return accountNumber
            }
        }
        return ""
    }

    /**
     * Shows the recipient as a title and a subtitle. The account is formatted for the recipient's
     * account type and appears in the title when the name is empty, or in the subtitle otherwise.
     */
    fun showBeneficiaryLabel(accountLabel: String?, beneficiary: Beneficiary) {
        val recipient = beneficiary.name
        val beneficiaryAccount = beneficiary.accountNumber
        val beneficiaryAccountType = beneficiary.paymentType

        val account = AccountNumberFormatter.formatForCountry(beneficiaryAccountType, beneficiaryAccount)
        val config = this.variant

        // Markets 3 and 0 with a known type add a label: the given label in market 0, or the
        // holder name in market 3. An empty label falls back to the type's label resource. For
        // example, a named PG recipient gets the subtitle "<account>, <plusgiro label>".
        if ((config.market == 3 || config.market == 0) && beneficiaryAccountType != null) {
            var label = accountLabel

            if (config.market != 0) {
                label = beneficiary.accountHolderName
            }

            if (label == null || label.isEmpty()) {
                label = this.strings.getString(beneficiaryAccountType.labelRes)
            }

            if (recipient.isEmpty()) {
                view.showRecipient(account, label!!)

            } else {
                val keyLabel = String.format("%s, %s", account, label)

                view.showRecipient(recipient, keyLabel)
            }

        } else {
            // Other markets, or a recipient without a type, show the name and account with no
            // extra label; with an empty name the account is the title and the subtitle is blank.
            if (recipient.isEmpty()) {
                view.showRecipient(account, "")

            } else {
                view.showRecipient(recipient, account)
            }
        }
    }

    // Validators
    override fun initValidators() {
        // The base validators are built first. The rf validator is built next because the message,
        // domestic, international and KID builders all start from its settings and then override
        // length, checksum type, pattern and callback. Each kind of failure reports through its
        // own callback object.
        super.initValidators()

        val rfBuilder = ReferenceValidator.Builder()
        rfBuilder.lengthRangeEnabled = true
        rfBuilder.checksumType = 0
        rfBuilder.onChecksumFailed = { app.actions.ScreenActionCallback(7, this).invoke() }
        rfBuilder.maxLengthEnabled = true
        // The rf validator's length bounds come from the rule's getMinLength and getDefaultLength.
        // A prefix check is enabled and blank input is rejected.
        rfBuilder.maxLength = rule.getMinLength()
        rfBuilder.onTooLong = { app.ui.callbacks.FragmentActionDispatcher(11, this).invoke() }
        rfBuilder.minLengthEnabled = true
        rfBuilder.minLength = rule.getDefaultLength()
        rfBuilder.onTooShort = { app.actions.ActionDispatcher(9, this).invoke() }
        rfBuilder.setPatternWithCallback(rule.getVariantName().orEmpty()) { app.actions.ZeroArgActionDispatcher(8, this).invoke() }
        rfBuilder.requireNonBlank = true
        rfBuilder.onBlank = Al.h_2(9, this)
        rfBuilder.prefixEnabled = true
        rfBuilder.onPrefixMismatch = { app.actions.ActionInvoker(13, this).invoke() }
        rfBuilder.setCallback(Fi.h_2(2, this))
        rfReferenceValidator = rfBuilder.build() as ReferenceValidator

        // The message validator repeats the rf settings with its own failure callbacks, so a
        // reference typed into the message field reports errors against that field.
        val messageBuilder = ReferenceValidator.Builder(rfReferenceValidator)
        messageBuilder.requireNonBlank = true
        messageBuilder.onBlank = L9.e_2(2)
        messageBuilder.lengthRangeEnabled = true
        messageBuilder.checksumType = 0
        messageBuilder.onChecksumFailed = { app.ui.callbacks.AccountSelector(7, this).invoke() }
        messageBuilder.maxLengthEnabled = true
        messageBuilder.maxLength = rule.getMinLength()
        messageBuilder.onTooLong = { app.actions.SwitchAction(11, this).invoke() }
        messageBuilder.minLengthEnabled = true
        messageBuilder.minLength = rule.getDefaultLength()
        messageBuilder.onTooShort = { app.ui.callbacks.ScreenActionDispatcher(5, this).invoke() }
        messageBuilder.setPatternWithCallback(rule.getVariantName().orEmpty(), Al.l_2(8, this))
        messageBuilder.prefixEnabled = true
        messageBuilder.onPrefixMismatch = { app.ui.callbacks.UiActionInvoker(6, this).invoke() }
        messageBuilder.setCallback(Eg.h_2(6, this))
        messageReferenceValidator = messageBuilder.build() as ReferenceValidator

        // The end-to-end validator receives two dispatchers that are handed this presenter.
        endToEndReferenceValidator = EndToEndReferenceValidator(
            FunctionDispatcher(4, this),
            SecondaryActionInvoker(11, this)
        )

        // The domestic validator accepts digits only, with length bounds from the rule's
        // getMinDays and getMaxAmount.
        val domesticBuilder = ReferenceValidator.Builder(rfReferenceValidator)
        domesticBuilder.lengthRangeEnabled = true
        domesticBuilder.checksumType = 1
        domesticBuilder.maxLengthEnabled = true
        domesticBuilder.maxLength = rule.getMaxAmount()
        domesticBuilder.minLengthEnabled = true
        domesticBuilder.minLength = rule.getMinDays()
        domesticBuilder.setPattern("[0-9]+")
        domesticBuilder.setCallback(Bg.c_2(5, this))
        domesticReferenceValidator = domesticBuilder.build() as ReferenceValidator

        // The international validator accepts letters, digits and spaces. The pattern also matches
        // an empty string, so the minimum length from getFeeType is what rejects short input.
        val internationalBuilder = ReferenceValidator.Builder(rfReferenceValidator)
        internationalBuilder.lengthRangeEnabled = true
        internationalBuilder.checksumType = 2
        internationalBuilder.maxLengthEnabled = true
        internationalBuilder.maxLength = rule.getMaxDays()
        internationalBuilder.minLengthEnabled = true
        internationalBuilder.minLength = rule.getFeeType()
        internationalBuilder.setPattern("^[A-Za-z0-9 ]*\$")
        internationalBuilder.setCallback(Hk.h_2(8, this))
        internationalReferenceValidator = internationalBuilder.build() as ReferenceValidator

        // The KID validator accepts 2 to 25 characters of digits, optionally ending in a single
        // hyphen.
        val kidBuilder = ReferenceValidator.Builder(rfReferenceValidator)
        kidBuilder.lengthRangeEnabled = true
        kidBuilder.checksumType = 3
        kidBuilder.maxLengthEnabled = true
        kidBuilder.maxLength = 25
        kidBuilder.minLengthEnabled = true
        kidBuilder.minLength = 2
        kidBuilder.setPattern("[0-9]+(-$)?")
        kidBuilder.setCallback(Aj.z_2(5, this))
        kidValidator = kidBuilder.build() as ReferenceValidator
    }

    /**
     * Picks one validator in a fixed order and the first condition that holds wins: non-Finnish
     * IBAN destination, then Norwegian variant, then RF-form reference, then domestic. So a
     * Norwegian variant paying a non-Finnish IBAN still uses the international validator.
     */
    fun validateReference(reference: String, bankNumber: String?): Boolean {
        return if (PaymentRule.isNonFinnishIban(bankNumber, this.variant)) {
            internationalReferenceValidator.validate(reference)

        } else if (PaymentRule.isNorwegianVariant(this.variant)) {
            kidValidator.validate(reference)

        } else if (PaymentUtils.isRfReference(reference)) {
            rfReferenceValidator.validate(reference)

        } else {
            domesticReferenceValidator.validate(reference)
        }
    }

    // Saves the recipient as a beneficiary when requested
    override fun onPaymentCopied(paymentCopy: Payment) {
        // Only when saving was requested is a copy of the recipient stored. Its type defaults to
        // SEPA, a GIRO number is normalized, and the number is upper-cased with Locale.ROOT. The
        // save result and any save error are ignored.
        if (paymentData.saveBeneficiary) {
            val newBeneficiary = Beneficiary(beneficiary)

            if (newBeneficiary.paymentType == null) {
                newBeneficiary.paymentType = AccountType.SEPA
            }

            if (newBeneficiary.paymentType == AccountType.GIRO) {
                val formatCheck = newBeneficiary.accountNumber
                val format = GiroNumbers.normalize(formatCheck)
                newBeneficiary.accountNumber = format
            }

            val upperCaseDestination = newBeneficiary.accountNumber.uppercase(Locale.ROOT)

            newBeneficiary.accountNumber = upperCaseDestination

            beneficiaryService.save(newBeneficiary)
                .subscribe(
                    { },
                    { }
                )
        }

        val data = paymentData
        // Whenever saving was offered, the user's choice is logged as "YES" or "NO".
        if (data.saveBeneficiaryOffered) {
            val createBeneficiary = if (data.saveBeneficiary) "YES" else "NO"

            Logger.log("Create-beneficiary-with-new-payment", LogEvent.Type.OTHER, value = createBeneficiary)
        }

        // In market 0, a NORMAL payment copy to an LBAN recipient is changed to LBAN before it is
        // sent.
        if (this.variant.market == 0) {
            val recipient = beneficiary
            if (recipient != null && recipient.paymentType == AccountType.LBAN) {
                if (paymentCopy.type == PaymentType.NORMAL) {
                    paymentCopy.type = PaymentType.LBAN
                }
            }
        }
    }

    companion object {
        /** The entry mode of a new payment. */
        const val DEFAULT_MODE: Int = 0
    }
}

/** The label of a recipient's account type, shown beside the number when it has no label of its own. */
private val AccountType.labelRes: Int
    get() = when (this) {
        // Plusgiro and bankgiro recipients get their own label; every other type uses the generic
        // account label.
        AccountType.PG -> R.string.Payments_AccountType_Plusgiro
        AccountType.BG -> R.string.Payments_AccountType_Bankgiro
        else -> R.string.Payments_AccountType_Account
    }
