package app.loan

import android.content.Context
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.payments.accounts.AccountSwitchState
import app.payments.accounts.CacheWrapper
import app.payments.accounts.CardLifecycleState
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductDetails
import app.payments.accounts.ProductSubCategory
import app.session2.isNotEmpty
import app.session2.nonNullAnything
import app.ui6.ResourceStringProvider
import app.ui6.StringProvider
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.parcelize.Parcelize
import nb.common.config.AppVariant

/**
 * One loan as the loans API returns it (GET loans/{loan-id}, and each entry of [LoanCollection]),
 * and the loans category's [Product] in the product lists.
 * Gson fills the fields and may leave non-null ones null; [perform] checks the required ones and
 * the nested parts, and [LoanCollection.perform] drops the loans that fail.
 */
@Parcelize
class Loan(
    @SerializedName("loan_id")
    override val id: String,

    @SerializedName("product_code")
    val productCode: String?,

    @SerializedName("product_sub_category")
    val productSubCategory: ProductSubCategory,

    @SerializedName("loan_type")
    val type: LoanType?,

    @SerializedName("status")
    val status: Status?,

    @SerializedName("nickname")
    private val nicknameText: String?,

    @SerializedName("display_name")
    private val displayText: String?,

    @SerializedName("name")
    val fallbackName: String?,

    @SerializedName("iban")
    private val ibanNumber: String?,

    @SerializedName("account_number")
    val accountNumber: String?,

    @SerializedName("currency")
    val currency: String?,

    @SerializedName("branch_id")
    val branchId: String?,

    @SerializedName("is_eligible")
    override val isEligible: Boolean?,

    @SerializedName("is_approved")
    val isApproved: Boolean?,

    @SerializedName("invoices_supported")
    val invoicesSupported: Boolean?,

    @SerializedName("terms_type")
    val termsType: TermsType?,

    @SerializedName("health_status")
    val healthStatus: HealthStatus?,

    @SerializedName("source_system")
    val sourceSystem: SourceSystem?,

    @SerializedName("amount")
    val loanAmount: LoanAmount?,

    @SerializedName("overdraft_limit")
    val overdraftLimit: BigDecimal?,

    @SerializedName("credit")
    private val creditDetails: LoanCredit?,

    @SerializedName("interest")
    val interestRate: InterestRateDetails?,

    @SerializedName("terms")
    val terms: LoanTerms?,

    @SerializedName("next_payment")
    val nextPayment: FollowingPaymentModel?,

    @SerializedName("following_payment")
    val followingPayment: FollowingPayment?,

    @SerializedName("latest_payment")
    val latestPayment: LoanPaymentLatest?,

    @SerializedName("outstanding_payment")
    val outstandingPayment: LoanPaymentOutstanding?,

    @SerializedName("flexi_payment")
    val flexiPayment: LoanPaymentFlexi?,

    @SerializedName("repayment_plan")
    val repaymentPlan: RepaymentPlan?,

    @SerializedName("first_draw_down_date")
    val firstDrawDownDate: LocalDate?,

    @SerializedName("financed_object")
    val financedObject: LoanFinancedObject?,

    @SerializedName("mortgage_info")
    val mortgageInfo: MortgageInfo?,

    @SerializedName("sub_agreements")
    val subAgreements: List<LoanSubAgreement>?,

    @SerializedName("owners")
    private val owners: List<LoanOwner>?,

    @SerializedName("permissions")
    val loanPermissions: LoanPermissions?,

    @SerializedName("capabilities")
    val capabilities: List<Capability>?,

    @SerializedName("actions")
    val actions: List<LoanAction>?,

    @SerializedName("metadata")
    val metadata: LoanMetadata?,

    @SerializedName("options")
    val options: List<Option>? = null
) : Product, ActionCallback {

    /** The loan's IBAN, or empty when the API sends none. */
    override val iban: String
        get() = ibanNumber.orEmpty()

    /** What is left to pay, taken from the amounts. */
    override val balance: BigDecimal?
        get() = loanAmount?.balance

    /** The nickname the customer gave the loan, or empty without one. */
    override val nickname: String
        get() = nicknameText.orEmpty()

    /** The outstanding payment, as the loan rules name it. */
    val paymentOutstanding: LoanPaymentOutstanding?
        get() = outstandingPayment

    /**
     * The credit the loan is drawn from (limit, available, spent); its available amount is what a
     * payment list shows instead of the loan balance.
     */
    val feederAccount: LoanCredit?
        get() = creditDetails

    /** The owners of the loan; none when the API sends no owners. */
    val loanOwners: List<LoanOwner>
        get() = owners.orEmpty()

    /** The next due date as display text (ISO date), or null without a next payment. */
    val nextPaymentDateText: String?
        get() = nextPayment?.date?.toString()

    // The loan as a product of the product lists; card, transaction and account-only members are null.

    override val position: Int
        get() = 0

    override val title: String
        get() = displayText ?: fallbackName.orEmpty()

    override val rawNumber: String
        get() = accountNumber.orEmpty()

    override val number: String
        get() = loanNumber()

    override val openingBalance: BigDecimal?
        get() = loanAmount?.balance

    /** What can still be drawn, for a loan drawn from a credit. */
    override val availableBalance: BigDecimal?
        get() = creditDetails?.available

    override val limit: BigDecimal?
        get() = creditDetails?.limit ?: overdraftLimit

    override val pendingAmount: BigDecimal?
        get() = null

    override val dueDate: LocalDate?
        get() = nextPayment?.date

    override val startDate: LocalDate?
        get() = firstDrawDownDate

    override val isHidden: Boolean?
        get() = false

    override val isFavorite: Boolean?
        get() = false

    override val view: ProductDetails?
        get() = null

    override val settings: ProductSubCategory?
        get() = productSubCategory

    override val details: AccountSwitchState?
        get() = null

    override val fallbackCard: CardLifecycleState?
        get() = null

    override val transactions: List<CacheWrapper>?
        get() = null

    /** The string naming the kind of loan, as the manage screen labels each product. */
    override val index: Int
        get() = productSubCategory.titleRes

    override val balanceText: String
        get() = balance?.toPlainString().orEmpty()

    override val priority: Int?
        get() = null

    /** The product code, which the product lists match against code lists (as [displayName]). */
    override val productType: String
        get() = productCode.orEmpty()

    override val personalizedCard: CardLifecycleState?
        get() = null

    override val overTimeData: ProductCategory
        get() = ProductCategory.LOAN

    /** The loan number, as the summary line of the row. */
    override fun getSummary(context: Context): String? = loanNumber()

    /** The nickname, else the product name of the loan. */
    override fun getDisplayText(context: Context): String? = nickname(context)

    override fun isActive(): Boolean = status == Status.ACTIVE

    override fun getBalanceFor(variant: AppVariant): BigDecimal? = balance

    fun getLoanType(): LoanType? = type

    fun getProductTypeCode(): String? = productCode

    fun subCategory(): ProductSubCategory = productSubCategory

    /** The paid amount of the loan, or null when the API gives none. */
    fun paidAmount(): BigDecimal? = loanAmount?.paid

    fun credit(): LoanCredit? = creditDetails

    /** The number shown as the loan number: the account number, else the IBAN, else the id. */
    fun loanNumber(): String =
        accountNumber?.takeIf { it.isNotBlank() } ?: ibanNumber?.takeIf { it.isNotBlank() } ?: id

    /** The nickname, else the name the bank gives the product. */
    fun nickname(context: Context): String =
        nicknameText?.takeIf { it.isNotEmpty() } ?: displayName(ResourceStringProvider(context.resources), context.packageName)

    /**
     * The name to show for the loan: the display name the API sends, else its plain name, else
     * the product name looked up by product code in the app's strings.
     */
    fun displayName(stringProvider: StringProvider, packageName: String): String =
        displayText?.takeIf { it.isNotEmpty() } ?: fallbackName ?: fallbackNameFor(stringProvider, packageName)

    /**
     * The product name of the loan's product code ("Loans_ProductName_<code>"), falling back to
     * the title of its sub-category.
     */
    fun fallbackNameFor(stringProvider: StringProvider, packageName: String): String =
        stringProvider.getStringByName(PRODUCT_NAME_PREFIX + productCode, null, packageName)
            ?: stringProvider.getString(productSubCategory.titleRes)

    /**
     * Throws when a required field is missing; the nested parts check their own.
     */
    override fun perform() {
        id.isNotEmpty("id")
        productSubCategory.nonNullAnything("productSubCategory")
        loanAmount?.perform()
        terms?.perform()
        subAgreements?.forEach(LoanSubAgreement::perform)
        owners?.forEach(LoanOwner::perform)
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is Loan && id == other.id && productCode == other.productCode &&
            status == other.status && nicknameText == other.nicknameText && loanAmount == other.loanAmount)

    override fun hashCode(): Int = 31 * id.hashCode() + (productCode?.hashCode() ?: 0)

    override fun toString(): String = "Loan(id=$id, productCode=$productCode, status=$status)"

    /** The payment due after the next one, split into its parts. */
    @Parcelize
    data class FollowingPayment(
        @SerializedName("next_payment_amount") val nextPaymentAmount: BigDecimal,
        @SerializedName("next_due_date") val nextDueDate: LocalDate,
        @SerializedName("instalment_amount") val instalmentAmount: BigDecimal?,
        @SerializedName("interest_amount") val interestAmount: BigDecimal?,
        @SerializedName("default_interest_amount") val defaultInterestAmount: BigDecimal?,
        @SerializedName("payment_fees") val paymentFees: BigDecimal?,
        @SerializedName("next_account_management_fee") val nextAccountMgmtFee: BigDecimal?,
        @SerializedName("insurance_amount") val insuranceAmount: BigDecimal?,
        @SerializedName("new_arrangement_fee") val newArrangementFee: BigDecimal?,
        @SerializedName("penalty_interest") val penaltyInterest: BigDecimal?,
        @SerializedName("reminder_fee") val reminderFee: BigDecimal?,
        @SerializedName("total_to_pay") val totalToPay: BigDecimal,
        @SerializedName("flexi_payment") val flexiPayment: LoanPaymentFlexi?,
        @SerializedName("instalment_amount_due") val instalmentAmountDue: BigDecimal? = null,
        @SerializedName("disclaimer") val disclaimer: FollowingPaymentModel.Disclaimer? = null
    ) : Parcelable

    /** How and when the loan is paid back. */
    @Parcelize
    data class RepaymentPlan(
        @SerializedName("debiting_account") val debitingAccount: String?,
        @SerializedName("bic") val bic: String?,
        @SerializedName("interest_only_until") val interestOnlyUntil: LocalDate?,
        @SerializedName("payment_dates_per_year") val paymentDatesPerYear: Int,
        @SerializedName("last_payment_date") val lastPaymentDate: LocalDate?,
        @SerializedName("refinancing_date") val refinancingDate: LocalDate?,
        @SerializedName("admin_fee_per_year") val adminFeePerYear: BigDecimal?,
        @SerializedName("debt_at_end") val debtAtEnd: BigDecimal?,
        @SerializedName("instalment_free_months") val instalmentFreeMonths: List<Int?>?,
        @SerializedName("min_instalment_percentage") val minInstalmentPercentage: BigDecimal?,
        @SerializedName("interval_between_instalments") val intervalBetweenInstalments: Int?,
        @SerializedName("interval_between_interest") val intervalBetweenInterest: Int?,
        @SerializedName("payment_type") val paymentType: RepaymentPaymentType?,
        @SerializedName("initial_payment_date") val initialPaymentDate: LocalDate?,
        @SerializedName("final_payment_date") val finalPaymentDate: LocalDate?,
        @SerializedName("instalment_date") val instalmentDate: LocalDate?,
        @SerializedName("next_interest_due_date") val nextInterestDueDate: LocalDate?,
        @SerializedName("number_of_instalments") val numberOfInstalments: Int?,
        @SerializedName("loan_account_number") val loanAccountNumber: String?,
        @SerializedName("debiting_account_number") val debitingAccountNumber: String?,
        @SerializedName("payment_reference") val paymentReference: String?
    ) : Parcelable

    /** The mortgage details of a loan that has them. */
    @Parcelize
    data class MortgageInfo(
        @SerializedName("cap_amount") val capAmount: BigDecimal?
    ) : Parcelable

    enum class Status { INITIATED, ACTIVE, CLOSED }

    enum class LoanType { CUSTOMER, EMPLOYEE, MORTGAGE }

    enum class TermsType { CUSTOMER, EMPLOYEE }

    enum class HealthStatus { HEALTHY, UNHEALTHY }

    enum class SourceSystem { NF_LOANS, OTHER }

    /** What the customer may do with the loan, as the API lists it under "capabilities". */
    enum class Capability { PAY_LOAN_BACK_FASTER, REDEEM_HOME_FLEX_LOAN }

    /** The actions offered for the loan, as the API lists them under "actions". */
    enum class LoanAction {
        APPLY_FOR_INSTALMENT_FREE_PERIOD,
        CONVERT_TO_FIXED_LOAN,
        EARLY_TERMINATION,
        PAY_LOAN_BACK_FASTER,
        REDEEM_HOME_FLEX_LOAN,
        REDEEM_MORTGAGE_LOAN,
        REFINANCE_LOAN,

        // The service forms the loan may be changed through, one per [LoanStep].
        SERVICE_FORM_MORTGAGE,
        SERVICE_FORM_COLLATERALIZED_OVERDRAFT,
        SERVICE_FORM_HOUSING,
        SERVICE_FORM_COLLATERALIZED,
        SERVICE_FORM_CAR,
        SERVICE_FORM_OVERDRAFT_FACILITY,
        SERVICE_FORM_CONSUMER,
        SERVICE_FORM_APPLY_FOR_CHANGES
    }

    /** The e-invoice options of a loan. */
    enum class Option { OUTGOING_PAYMENT }

    /**
     * The loan types of the service forms; [path] is the form's path under "serviceforms/" and
     * [label] its analytics label.
     */
    enum class LoanStep(val path: String, val label: String) {
        MORTGAGE("mortgage", "mortgage"),
        COLLATERALIZED_OVERDRAFT("collateralized-overdraft", "collateralized_overdraft"),
        HOUSING("housing", "housing"),
        COLLATERALIZED("collateralized", "collateralized"),
        CAR("car", "car"),
        OVERDRAFT_FACILITY("overdraft-facility", "overdraft_facility"),
        CONSUMER("consumer", "consumer"),
        APPLY_FOR_CHANGES("apply-for-changes", "apply_for_changes");

        /** The entry of the loan's "actions" list that offers this form. */
        val action: LoanAction
            get() = when (this) {
                MORTGAGE -> LoanAction.SERVICE_FORM_MORTGAGE
                COLLATERALIZED_OVERDRAFT -> LoanAction.SERVICE_FORM_COLLATERALIZED_OVERDRAFT
                HOUSING -> LoanAction.SERVICE_FORM_HOUSING
                COLLATERALIZED -> LoanAction.SERVICE_FORM_COLLATERALIZED
                CAR -> LoanAction.SERVICE_FORM_CAR
                OVERDRAFT_FACILITY -> LoanAction.SERVICE_FORM_OVERDRAFT_FACILITY
                CONSUMER -> LoanAction.SERVICE_FORM_CONSUMER
                APPLY_FOR_CHANGES -> LoanAction.SERVICE_FORM_APPLY_FOR_CHANGES
            }
    }

    private companion object {
        const val PRODUCT_NAME_PREFIX = "Loans_ProductName_"
    }
}
