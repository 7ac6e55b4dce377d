package app.card2

import android.content.Context
import android.os.Parcelable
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
 * Adapts a payment [Card] to the Product interface: the products of the CARD category
 * ([CardCategoryProvider]), for the card rows, transaction lists and receipts. The amounts are the
 * credit side's (booked balance, available balance, limit), else the debit account's balance;
 * account-only members are null.
 */
@Parcelize
class CardProduct(val card: Card) : Product, Parcelable {

    override val id: String
        get() = card.id

    /** The colour of the balance, as account rows have it: negative amounts in the negative colour. */
    override val position: Int
        get() = if ((balance?.signum() ?: 0) < 0) com.cydalia.ncc.R.color.ncc_negative_text else com.cydalia.ncc.R.color.ncc_default_text

    override val nickname: String
        get() = ""

    override val title: String
        get() = card.cardholderName?.takeIf { it.isNotBlank() } ?: card.productCode

    override val iban: String
        get() = ""

    /** The card number (the receipts mask it), else its masked number. */
    override val rawNumber: String
        get() = card.getCardNumber() ?: card.maskedCardNumber

    override val number: String
        get() = card.maskedCardNumber

    override val openingBalance: BigDecimal?
        get() = null

    override val availableBalance: BigDecimal?
        get() = card.getCreditDetails()?.creditAvailableBalance?.amount

    override val limit: BigDecimal?
        get() = card.getCreditDetails()?.creditLimit?.amount

    override val balance: BigDecimal?
        get() = card.getCreditDetails()?.creditBookedBalance?.amount ?: card.getDebitDetails()?.debitAccountBalance?.amount

    override val pendingAmount: BigDecimal?
        get() = null

    override val dueDate: LocalDate?
        get() = null

    override val startDate: LocalDate?
        get() = null

    override val isEligible: Boolean?
        get() = null

    override val isHidden: Boolean?
        get() = false

    override val isFavorite: Boolean?
        get() = false

    override val view: ProductDetails?
        get() = null

    /** The card's sub-category as the bank sends it, else the one of its card category. */
    override val settings: ProductSubCategory?
        get() = card.subCategory ?: when (card.type) {
            CardType.DEBIT -> ProductSubCategory.DEBIT
            CardType.CREDIT -> ProductSubCategory.CREDIT
            CardType.COMBINED -> ProductSubCategory.COMBINED
            else -> ProductSubCategory.CARD
        }

    override val details: AccountSwitchState?
        get() = null

    /** The card's life-cycle state as the bank sends it, else the one its status gives. */
    override val fallbackCard: CardLifecycleState?
        get() = card.lifecycleState ?: when (card.status) {
            Card.CardStatus.ACTIVE -> CardLifecycleState.ACTIVE
            Card.CardStatus.INACTIVE -> CardLifecycleState.INACTIVE
            Card.CardStatus.ON_HOLD -> CardLifecycleState.ON_HOLD
            Card.CardStatus.BLOCKED -> CardLifecycleState.BLOCKED
            Card.CardStatus.CLOSED -> CardLifecycleState.CLOSED
        }

    override val transactions: List<CacheWrapper>?
        get() = null

    override val index: Int
        get() = (settings ?: ProductSubCategory.CARD).titleRes

    override val balanceText: String
        get() = balance?.toPlainString().orEmpty()

    override val priority: Int?
        get() = null

    override val productType: String
        get() = card.productCode

    /** A card being personalised: pre-activated or sent. */
    override val personalizedCard: CardLifecycleState?
        get() = when (card.personalizationStatus) {
            Card.PersonalizationStatus.PRE_ACTIVATE -> CardLifecycleState.PREACTIVE
            Card.PersonalizationStatus.SENT -> CardLifecycleState.SENT
            null -> null
        }

    override val overTimeData: ProductCategory
        get() = ProductCategory.CARD

    /** The masked card number, as the second line of a card row. */
    override fun getSummary(context: Context): String? = card.maskedCardNumber

    override fun getDisplayText(context: Context): String? = card.displayName(context)

    override fun isActive(): Boolean = card.status == Card.CardStatus.ACTIVE

    override fun getBalanceFor(variant: AppVariant): BigDecimal? = balance
}
