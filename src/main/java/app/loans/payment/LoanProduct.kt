package app.loans.payment

import android.content.Context
import android.os.Parcelable
import app.loan.Loan
import app.payments.accounts.AccountSwitchState
import app.payments.accounts.CardLifecycleState
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductDetails
import app.payments.accounts.ProductSubCategory
import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.parcelize.Parcelize
import nb.common.config.AppVariant
import products.CacheWrapper

/**
 * Adapts a [Loan] to the Product interface, for the product rows of the loan details screen
 * (the name row with its edit icon). Card, transaction and account-only members are null.
 */
@Parcelize
class LoanProduct(val loan: Loan) : Product, Parcelable {

    override val id: String
        get() = loan.id

    override val position: Int
        get() = 0

    override val nickname: String
        get() = loan.nickname.orEmpty()

    override val title: String
        get() = loan.displayName ?: loan.fallbackName.orEmpty()

    override val iban: String
        get() = loan.iban

    override val rawNumber: String
        get() = loan.accountNumber.orEmpty()

    override val number: String
        get() = loan.loanNumber()

    override val openingBalance: BigDecimal?
        get() = loan.loanAmount?.balance

    /** What can still be drawn, for a loan drawn from a credit. */
    override val availableBalance: BigDecimal?
        get() = loan.feederAccount?.available

    override val limit: BigDecimal?
        get() = loan.feederAccount?.limit ?: loan.overdraftLimit

    override val balance: BigDecimal?
        get() = loan.balance

    override val pendingAmount: BigDecimal?
        get() = null

    override val dueDate: LocalDate?
        get() = loan.nextPayment?.date

    override val startDate: LocalDate?
        get() = loan.firstDrawDownDate

    override val isEligible: Boolean?
        get() = loan.isEligible

    override val isHidden: Boolean?
        get() = false

    override val isFavorite: Boolean?
        get() = false

    override val view: ProductDetails?
        get() = null

    override val settings: ProductSubCategory?
        get() = loan.productSubCategory

    override val details: AccountSwitchState?
        get() = null

    override val fallbackCard: CardLifecycleState?
        get() = null

    override val transactions: List<CacheWrapper>?
        get() = null

    /** The string naming the kind of loan, as the manage screen labels each product. */
    override val index: Int
        get() = loan.productSubCategory.titleRes

    override val balanceText: String
        get() = loan.balance?.toPlainString().orEmpty()

    override val priority: Int?
        get() = null

    override val productType: String
        get() = loan.productCode.orEmpty()

    override val personalizedCard: CardLifecycleState?
        get() = null

    override val overTimeData: ProductCategory
        get() = ProductCategory.LOAN

    /** The loan number, as the summary line of the row. */
    override fun getSummary(context: Context): String? = loan.loanNumber()

    /** The nickname, else the product name of the loan. */
    override fun getDisplayText(context: Context): String? = loan.nickname(context)

    override fun isActive(): Boolean = loan.status == Loan.Status.ACTIVE

    override fun getBalanceFor(variant: AppVariant): BigDecimal? = loan.balance
}
