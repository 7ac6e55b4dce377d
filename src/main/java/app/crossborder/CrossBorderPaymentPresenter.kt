/*
 * Holds the state of a cross-border payment form and pushes it to a TransferView. Every update
 * keeps two objects in step: an immutable Reservation record (paymentData), rebuilt through its
 * Builder, and a mutable Transfer (paymentFormBuilder) that collects the source, recipient, bank
 * and address of the payment. The init block sets market defaults, including how many address
 * lines the market has, and registers the presenter on the RxBus. updatePaymentData and initFrom
 * bring in recipient and source data, renderFields and applyFieldValue move address lines and the
 * country between the view and both objects, and validateField checks text input.
 */
package app.crossborder

import android.content.Context
import app.accountinput.IbanValidator
import app.actions.TransferView
import app.analytics2.Analytics
import app.base.BasePresenter
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.features.FeatureFlags
import app.loan.invoice.CrossBorder
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.loan.invoice.Transfer
import app.loan.invoice.AccountType
import app.payment.fees.AddressLineUtils
import app.payment.fees.lineCount
import app.payment.fees.isMarketThree
import app.payment.fees.isNorwayMarket
import app.payment.fees.nameRegex
import app.payment.fees.referenceRegex
import app.payment.ui2.CountryNames
import app.payment.ui2.PaymentUtils
import app.payment5.PaymentVariant
import app.payment5.ReferenceRules
import app.payments.accounts.Product
import app.product.ProductService
import app.product.events.ProductFetchFailedEvent
import app.product.events.SavingDefaultProductFailedEvent
import app.products.CurrencyUtils
import app.ui6.ResourceStringProvider
import accountformat.AccountNumberFormatter
import address.Beneficiary
import address.BeneficiaryType
import data.repo.TransactionRepository
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.R
import java.util.Locale
import validation3.TextValidator
import io.reactivex.rxjava3.internal.functions.Functions

/**
 * Constructor arguments are stored by the init block at the end of the class, which also sets
 * paymentData, paymentFormBuilder, fieldCount and values before any method can use them.
 */
class CrossBorderPaymentPresenter(
    variant: AppVariant,
    features: FeatureFlags,
    paymentRule: ReferenceRules,
    paymentService: TransactionRepository,
    productService: ProductService,
    rxBus: RxBus
) : BasePresenter<TransferView?>() {
    /**
     * Never changed in place: each update builds a new Reservation from the current one, so fields
     * that a builder chain does not set carry over.
     */
    private var paymentData: Reservation
    /**
     * Configured once in init with the account types, payment type and a CrossBorder part, then
     * filled in field by field.
     */
    private val paymentFormBuilder: Transfer
    /**
     * Set by initFrom to the product the money is sent from.
     */
    var selectedSource: Product? = null
    private val disposables = G8.a_2()
    var isFirstLoad = false
    /**
     * Must be assigned before showError or applyFieldValue runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stringProvider: ResourceStringProvider
    private val variant: AppVariant
    private val features: FeatureFlags
    private val productService: ProductService
    private val config: IbanValidator
    private val defaultText: String?
    private var values: Array<String?>
    private val paymentService: TransactionRepository
    private val rxBus: RxBus
    /**
     * Recipient address line count for the market: 3 for levels 0 and 1, 4 for level 2, 2 for
     * level 3, and 0 otherwise.
     */
    private val fieldCount: Int


    /**
     * Merges incoming recipient data into paymentData, builds a Beneficiary from it, copies
     * recipient and bank fields into the transfer, shows the creditor line, renders address lines
     * and, in some own-transfer setups, requests the fee.
     */
    fun updatePaymentData(
        paymentData: Reservation
    ) {

        // Taken before paymentData is replaced, so it compares the old recipient code with the new
        // one; it later decides whether the own-transfer state is reset.
        val isSameCode = this.paymentData.code == paymentData.code
        // The current photo (address) is kept when both author and code are unchanged, so a
        // locally edited address survives a refresh of the same recipient; a null incoming
        // priority becomes BBAN.
        val f = Reservation.Builder(this.paymentData)
            .flagged(paymentData.flagged)
            .starred(paymentData.starred)
            .archived(paymentData.archived)
            .photo(if ((paymentData.author == this.paymentData.author) && this.paymentData.code == paymentData.code) this.paymentData.photo else paymentData.photo)
            .author(paymentData.author)
            .publisher(paymentData.publisher)
            .code(paymentData.code)
            .pinned(paymentData.pinned)
            .headline(paymentData.headline)
            .summary(paymentData.summary)
            .group(paymentData.group)
            .badge(paymentData.badge)
            .caption(paymentData.caption)
            .footer(paymentData.footer).priority(
                if (paymentData.priority == null) AccountType.BBAN else paymentData.priority
            )

        this.paymentData = f.build()

        // With the v2 form the publisher is the beneficiary name and the author becomes the
        // account holder name; otherwise the author is the name.
        val name = if (features.isEnabled(FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2)) {
            this.paymentData.publisher
        } else {
            this.paymentData.author
        }

        // A null name or code becomes "", so the Beneficiary always gets non-null strings.
        val beneficiaryBuilder = Beneficiary(
            name ?: "",
            this.paymentData.code
                ?: "", BeneficiaryType.CROSS_BORDER
        )

        beneficiaryBuilder.setBankCode(this.paymentData.summary)
        beneficiaryBuilder.setBankName(this.paymentData.headline)
        beneficiaryBuilder.setAddress(this.paymentData.photo)

        if (features.isEnabled((FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2))) {
            beneficiaryBuilder.setAccountHolderName(this.paymentData.author)
        }

        paymentFormBuilder.to(beneficiaryBuilder.accountNumberText)

        // The stored priority wins; the type derived from the beneficiary is used only when it is
        // null.
        paymentFormBuilder.toAccountNumberType(
            this.paymentData.priority ?: PaymentUtils.toAccountType(
                beneficiaryBuilder
            )
        )

        paymentFormBuilder.recipientName(
            this.paymentData.author

        )

        paymentFormBuilder.bankId(
            this.paymentData.summary

        )

        paymentFormBuilder.bankName(
            this.paymentData.headline

        )

        // crossBorder is set to a new CrossBorder in init, so these calls reach it unless it is
        // replaced elsewhere.
        paymentFormBuilder.crossBorder?.bankCountry(
            this.paymentData.group
        )

        paymentFormBuilder.crossBorder?.address(
            AddressLineUtils.beneficiaryParts(
                variant,
                this.paymentData,
                this.paymentData.caption

            ).toMutableList()
        )

        val beneficiaryName = beneficiaryBuilder.name
        val beneficiaryAccountNumber = AccountNumberFormatter.formatForCountry(
            beneficiaryBuilder.paymentType,
            beneficiaryBuilder.accountNumberText
        )
        val beneficiaryBank: String? =
            beneficiaryBuilder.bankName

        // Levels 3 and 0 with a known payment type append the bank name to the account number:
        // number "123 456" and bank "Bank X" give the subtitle "123 456, Bank X". With an empty
        // name the account number becomes the title instead.
        if ((variant.level() == 3 || variant.level() == 0) && beneficiaryBuilder.paymentType != null) {
            if (beneficiaryName.isEmpty()) view()
                .showCreditorName(beneficiaryAccountNumber, beneficiaryBank ?: "")
            else view().showCreditorName(
                beneficiaryName,
                if (beneficiaryBank != null && beneficiaryBank.isNotEmpty())
                    "$beneficiaryAccountNumber, $beneficiaryBank"
                else beneficiaryAccountNumber
            )
        } else {
            // Other markets never show the bank name; an empty name again moves the account number
            // into the title.
            if (beneficiaryName.isEmpty()) view().showCreditorName(beneficiaryAccountNumber, "")
            else view().showCreditorName(beneficiaryName, beneficiaryAccountNumber)
        }

        // With an address, its lines go to the transfer and the view; without one, both get
        // fieldCount empty lines.
        if (this.paymentData.photo != null) {

            paymentFormBuilder.recipientAddress(
                AddressLineUtils.extractAddressLines(
                    variant,
                    this.paymentData

                )
            )

            // Levels 0 to 2 show the extracted lines. Level 3 joins the non-empty lines directly
            // and adds ", " plus the country code only when that text is non-empty; with no lines
            // the result is just the code, or "" when that is missing too.
            val extract: Array<String?>? =
                if (this.paymentData.photo != null) {
                    if (variant.level() == 0 || variant.level() == 1 || variant.level() == 2) {
                        AddressLineUtils.extractAddressLines(variant, this.paymentData)
                    } else if (variant.level() == 3) {
                        // Market 3 shows the whole address on a single line
                        val address =
                            listOfNotNull(
                                this@CrossBorderPaymentPresenter.paymentData.photo?.addressLine1,
                                this@CrossBorderPaymentPresenter.paymentData.photo?.addressLine2,
                                this@CrossBorderPaymentPresenter.paymentData.photo?.addressLine3
                            ).filter { it.isNotEmpty() }

                        val countryCodeValue: String? =
                            this@CrossBorderPaymentPresenter.paymentData.photo!!.countryCode
                                ?.takeIf { it.isNotEmpty() }

                        (address.joinToString("") +
                            ((if (countryCodeValue != null && address.joinToString(
                                    ""
                                ).isNotEmpty()
                            ) ", " + countryCodeValue else countryCodeValue) ?: "")
                        ).let { arrayOf<String?>(it) }
                    } else {
                        // Any level other than 0 to 3 throws here.
                        throw IllegalArgumentException()
                    }
                } else null
            // extract cannot be null in this branch, since photo was checked above.
            renderFields(extract!!)

        } else {
            val fields = fieldCount
            val values = Array<String?>(fields) { "" }
            paymentFormBuilder.recipientAddress(values)
            paymentFormBuilder.recipientAddress?.let { addressLines ->
                renderFields(
                    addressLines

                )
            }

        }

        // Only with own-transfer on, its v2 flag off and a changed recipient code: approval is
        // reset to false, the switch is turned off and the fee for the new code is fetched.
        if (features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER)) {
            if (!features.isEnabled(FeatureFlag.CROSSBORDER_OWNTRANSFER_V2) && !isSameCode) {

                val isApproved = Reservation.Builder(this.paymentData)
                    .approved(
                        false
                    ).build()
                this.paymentData =
                    isApproved
                view().setSwitch(false)

                if (this.paymentData.code != null) {
                    // The fee indicator is shown before the request, and the lambda that hides it
                    // again is passed to R8.n_2 with the request.
                    this.view().setVisible(true)
                    val disposable = R8.n_2(
                        paymentService.fetchFeeRequest(
                            this
                                .paymentData
                                .code!!
                        )
                    ) { this.view().setVisible(false) }
                        .w(
                            { fee ->
                                this.view().presentFee(fee.totalDisplayText)
                                // On success the total and the free-withdrawal subtext are shown;
                                // on failure the error message becomes the subtext.
                                this.view().presentFeeSubtext(fee.allFreeFreeWithdrawalsUsedOrUnlimited)
                            }, { error ->
                                this.view()
                                    .presentFeeSubtext(error.message)
                            }, Functions.EMPTY_ACTION
                        )
                    disposables.b(disposable)
                }
            }
        }


    }

    /**
     * index picks the field that shows the message: 0 is the name (the alias in market three), 1
     * the message, 2 the reference; any other index throws.
     */
    fun showError(index: Int, messageRes: Int) {
        val message = stringProvider.getStringByCode<String?>(messageRes)
        when (index) {
            0 -> if (variant.isMarketThree()
            ) {
                view().showAlias(message)
            } else {
                view().showCreditorName(message)
            }

            1 ->

                view().showMessageText(message)

            2 ->
                view().showReference(message)

            else -> throw IllegalArgumentException("Invalid index")
        }
    }

    /**
     * Records the source product, puts its title and currency into the transfer, mirrors title,
     * summary, raw number, currency and the product into paymentData, then shows the product.
     */
    fun initFrom(from: Product, context: Context) {
        this.selectedSource = from

        val title = from.title
        paymentFormBuilder.from(title)
        var f1 = from.balanceText
        // An empty balance text falls back to the market's currency.
        if (f1.isEmpty()) f1 =
            CurrencyUtils.currencyFor(
                variant
            )

        paymentFormBuilder.fromCurrency(f1)

        val summary = from.getSummary(context)

        val f = Reservation.Builder(paymentData).title(
            title
        )
            .subtitle(summary)
            .description(
                from.rawNumber
            )
            .city(f1)
            .thumbnail(
                from
            ).build()
        paymentData = f

        view().showProduct(from)
    }

    /**
     * Bus handlers: registered in init and unregistered in destroy.
     */
    @Subscribe
    fun onDefaultAccountNotSet(event: SavingDefaultProductFailedEvent) {
        view().showCount(R.string.Payments_DefaultAccount_NotSet_Error)
    }

    /**
     * Only logs the error to analytics; the view is not told.
     */
    @Subscribe
    fun onProductFetchFailed(productFetchFailedEvent: ProductFetchFailedEvent) {
        val error = productFetchFailedEvent.error
        Analytics.logException(
            error,
            "crossborderpayment_error",
            "failed-service-call",
            null
        )
    }

    /**
     * Keeps the array as values, which applyFieldValue later writes into. Market three shows only
     * the first entry and returns before any country handling. Other markets show entries 0 and 1
     * (and 2 in Norway), then treat the entry at lineCount(variant) as the country, so the array
     * must be longer than that index.
     */
    fun renderFields(values: Array<String?>) {
        this.values = values
        if (variant.isMarketThree()
        ) {
            view().showOwner(this.values[0])
            return
        }

        if (!this.values[0].isNullOrEmpty()) {
            view().showSummaryScreen()

        }

        view().showBarcode(this.values[0])

        if (!this.values[1].isNullOrEmpty()) {
            view().refresh()

        }
        view().showOcrCode(this.values[1])

        if (variant.isNorwayMarket()
        ) {
            if (!this.values[2].isNullOrEmpty()) {
                view().finishFlow()

            }
            view().showCurrencyCode(this.values[2])
        }

        applyFieldValue(this.values[lineCount(variant)])
    }

    /**
     * Treats value as a country code: a non-blank localized name stores it and shows the name;
     * otherwise the slot is set to null and the view retries. Either way the address lines and
     * paymentData.photo are rebuilt from values, so the record follows the form.
     */
    fun applyFieldValue(value: String?) {
        val countryCode =
            CountryNames.countryName(Locale.getDefault(), stringProvider, value).takeIf { it.isNotBlank() }
        if (countryCode != null) {
            val index = lineCount(variant)
            values[index] = value
            view().goToNext()
            view().showDueDate(countryCode)
        } else {
            values[lineCount(variant)] = null
            view().retry()
        }

        paymentFormBuilder.recipientAddress(
            AddressLineUtils.buildAddressLines(
                variant,
                values
            )
        )

        paymentData = Reservation.Builder(paymentData)
            .photo(
                PaymentUtils.buildBeneficiary(
                    variant,
                    paymentFormBuilder
                )
            )
            .build()
    }

    /**
     * Both branches check the first character against the reference pattern and the whole value
     * against the name pattern, and report the first failure through showError for the same index.
     * Blank input is checked by hand; other input goes through TextValidator with blanks allowed.
     */
    fun validateField(index: Int, value: String): Boolean {
        if (value.isBlank()) {
            val firstCharRegex = referenceRegex(variant).toRegex()
            val firstChar = value.substring(0, 1)

            return when {
                !firstCharRegex.matches(firstChar) -> {
                    showError(index, R.string.error_incorrect_format)
                    false
                }

                !value.matches(nameRegex(variant).toRegex()) -> {
                    showError(
                        index,
                        R.string.error_Input_Invalid_Characters
                    )
                    false
                }

                else -> true
            }
        } else {
            return TextValidator.Builder()
                .allowBlank()
                .firstCharPattern(referenceRegex(variant))
                .pattern(nameRegex(variant)).onFirstCharMismatch {
                    showError(
                        index,
                        R.string.error_incorrect_format
                    )
                }
                .onPatternMismatch {
                    showError(
                        index,
                        R.string.error_Input_Invalid_Characters
                    )
                }.build()
                .validate(value)
        }
    }

    /**
     * Unregisters from the bus, then calls e on the container that holds the fee-request
     * subscription.
     */
    override fun destroy() {
        rxBus.unregister(this)
        disposables.e()
    }

    /**
     * fieldCount is computed before values, and values before the transfer's recipient address,
     * because each depends on the one before. Bus registration comes last, so handlers only run on
     * a fully set-up presenter.
     */
    init {
        this.paymentService = paymentService
        this.variant = variant
        this.features = features
        this.config = IbanValidator.Builder().build()
        this.productService = productService
        this.rxBus = rxBus
        defaultText = ""
        paymentFormBuilder = Transfer()
        val formatUsed =
            PaymentVariant.formatFor(variant)
        paymentFormBuilder.fromAccountNumberType(formatUsed)
            .toAccountNumberType(AccountType.BBAN)
            .type(PaymentType.CROSSBORDER)
            .crossBorder(CrossBorder())

        // Number of recipient address lines for the market
        fieldCount = when (variant.level()) {
            0, 1 -> 3
            2 -> 4
            3 -> 2
            else -> 0
        }
        // Starts as fieldCount empty strings, which are also the transfer's first recipient
        // address.
        values = Array(fieldCount) { "" }
        paymentFormBuilder.recipientAddress(values)
            .recipientName("")

        // The first record matches the transfer defaults: the source format, BBAN and CROSSBORDER.
        val dataBuilder = Reservation.Builder()
            .vendor(formatUsed)
            .priority(AccountType.BBAN)
            .type(PaymentType.CROSSBORDER)

        paymentData = dataBuilder.build()
        this.rxBus.register(this)
    }
}
