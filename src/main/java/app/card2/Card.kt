package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.Checkable
import app.payments.accounts.CardLifecycleState
import app.payments.accounts.ProductSubCategory
import app.session2.isNotEmpty
import app.session2.nonNullAnything
import i7.b_2
import kotlinx.parcelize.Parcelize

/**
 * One payment card as the cards API returns it. Gson fills the fields; [perform] checks the
 * required ones, and [CardList.perform] runs it for every card of a list.
 */
@Parcelize
class Card(
    @b_2("card_id")
    val id: String,

    @b_2("product_code")
    val productCode: String,

    @b_2("product_sub_code")
    val productSubCode: String?,

    @b_2("card_category")
    val type: CardType,

    @b_2("product_sub_category")
    val subCategory: ProductSubCategory?,

    @b_2("cardholder_name")
    val cardholderName: String?,

    @b_2("card_number")
    private val cardNumber: String?,

    @b_2("masked_card_number")
    val maskedCardNumber: String,

    @b_2("card_status")
    val status: CardStatus,

    @b_2("lifecycle_state")
    val lifecycleState: CardLifecycleState?,

    @b_2("order_status")
    val orderStatus: CardOrderStatus?,

    @b_2("personalization_status")
    val personalizationStatus: PersonalizationStatus?,

    @b_2("card_role")
    val role: CardRole?,

    @b_2("country_code")
    val countryCode: CountryCode,

    @b_2("permissions")
    private val permissionsData: CardPermissions?,

    @b_2("metadata")
    val metadata: CardMetadata?,

    @b_2("credit_details")
    private val creditDetails: CardCreditDetails?,

    @b_2("debit_details")
    private val debitDetails: CardDebitDetails?,

    @b_2("internet_usage")
    val internetUsage: CardInternetUsage?,

    @b_2("linked_card")
    val linkedCard: LinkedCard?,

    @b_2("replaced_card")
    val replacedCard: ReplacedCard?,

    @b_2("parallel_cards")
    val parallelCards: ParallelCardList?,

    @b_2("expiration")
    val expiration: CardExpiration?,

    /** The delivery options the API sends for a card that can be (re)delivered; null when none. */
    @b_2("delivery_flags")
    val deliveryFlags: List<String>? = null,

    /** The daily and weekly limits now set on the card; null when the API sends none. */
    @b_2("current_limits")
    val currentLimits: CardCurrentLimits? = null
) : Checkable, Parcelable {

    fun getCardType(): CardType = type

    /** The card's PAN id, which the PIN key exchange sends as pan_id; Gson fills it. */
    @b_2("pan_id")
    @kotlinx.parcelize.IgnoredOnParcel
    private val panId: String? = null

    fun getPanId(): String? = panId

    /** The card category ([type]) under the name the card rules read. */
    @get:JvmName("cardTypeValue")
    val cardType: CardType
        get() = type

    /** What the user may do with the card; a card sent without permissions allows nothing. */
    val permissions: CardPermissions
        get() = permissionsData ?: CardPermissions()

    val cardStatus: CardStatus
        get() = status

    val productSubCategory: ProductSubCategory?
        get() = subCategory

    /**
     * The regions the card may be used in (its geo-blocking zones, from [metadata]); null when the
     * API sent no metadata for the card.
     */
    val geoBlocking: java.util.EnumSet<CardModel>?
        get() = metadata?.geographicalZoneSet

    /**
     * The product code, which CardProducts resolves to the card's picture.
     */
    val cardCode: String
        get() = productCode

    fun maskedNumber(): String = maskedCardNumber

    fun personalName(): String? = cardholderName

    /**
     * The card's name as the card headers show it: the cardholder's name, else its product code (as
     * ContextualProductNameProvider names cards). [context] is taken for the callers' form.
     */
    fun displayName(context: android.content.Context): String =
        cardholderName?.takeIf { it.isNotBlank() } ?: productCode

    fun getCardNumber(): String? = cardNumber

    /**
     * The name of the bank that issued the card, as a repayment's recipient name shows it: the app's
     * own label (the issuing bank's app); the card data carries no issuer field.
     */
    fun issuerName(context: android.content.Context): String =
        context.applicationInfo.loadLabel(context.packageManager).toString()

    fun getCreditDetails(): CardCreditDetails? = creditDetails

    /** The credit side's balances and limit ([getCreditDetails]); null for a card without one. */
    val balances: CardCreditDetails?
        get() = creditDetails

    fun getDebitDetails(): CardDebitDetails? = debitDetails

    /**
     * Throws when a required field is missing; Gson may leave non-null fields null.
     */
    override fun perform() {
        id.isNotEmpty("id")
        productCode.nonNullAnything("productCode")
        type.nonNullAnything("type")
        maskedCardNumber.isNotEmpty("maskedCardNumber")
        status.nonNullAnything("status")
        countryCode.nonNullAnything("countryCode")
        creditDetails?.perform()
        debitDetails?.perform()
        metadata?.perform()
        replacedCard?.perform()
        parallelCards?.forEach(ParallelCard::perform)
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is Card && id == other.id && productCode == other.productCode &&
            status == other.status && lifecycleState == other.lifecycleState &&
            orderStatus == other.orderStatus && personalizationStatus == other.personalizationStatus &&
            permissions == other.permissions && metadata == other.metadata &&
            internetUsage == other.internetUsage)

    override fun hashCode(): Int = 31 * id.hashCode() + status.hashCode()

    override fun toString(): String = "Card(id=$id, productCode=$productCode, status=$status)"

    /**
     * The card this (parallel) card is linked to.
     */
    @Parcelize
    data class LinkedCard(
        @b_2("card_id")
        val cardId: String?
    ) : Parcelable

    /**
     * Parallel (household) cards of a card, read from a JSON array.
     */
    class ParallelCardList : ArrayList<ParallelCard>(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeTypedList(this)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParallelCardList> = object : Parcelable.Creator<ParallelCardList> {
                override fun createFromParcel(parcel: Parcel): ParallelCardList =
                    ParallelCardList().apply { parcel.readTypedList(this, ParallelCard.CREATOR) }

                override fun newArray(size: Int): Array<ParallelCardList?> = arrayOfNulls(size)
            }
        }
    }

    enum class CardStatus {
        @b_2("active")
        ACTIVE,

        @b_2("inactive")
        INACTIVE,

        @b_2("on_hold")
        ON_HOLD,

        @b_2("blocked")
        BLOCKED,

        @b_2("closed")
        CLOSED
    }

    enum class CardOrderStatus {
        @b_2("existing_card")
        EXISTING_CARD,

        @b_2("new_card")
        NEW_CARD,

        @b_2("card_order_in_process")
        CARD_ORDER_IN_PROCESS
    }

    enum class CardOrderType {
        @b_2("reorder")
        REORDER,

        @b_2("express_reorder")
        EXPRESS_REORDER
    }

    enum class PersonalizationStatus {
        @b_2("pre_activate")
        PRE_ACTIVATE,

        @b_2("sent")
        SENT
    }

    enum class CardRole {
        @b_2("principal")
        PRINCIPAL,

        @b_2("joint")
        JOINT,

        @b_2("parallel")
        PARALLEL
    }

    enum class ReferenceRateType {
        @b_2("euribor_1m")
        EURIBOR_1M,

        @b_2("euribor_3m")
        EURIBOR_3M,

        @b_2("euribor_6m")
        EURIBOR_6M,

        @b_2("euribor_12m")
        EURIBOR_12M,

        @b_2("prime")
        PRIME
    }
}
