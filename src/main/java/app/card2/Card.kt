package app.card2

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.Checkable
import app.payments.accounts.CardLifecycleState
import app.payments.accounts.ProductSubCategory
import app.session2.isNotEmpty
import app.session2.nonNullAnything
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One payment card as the cards API returns it. Gson fills the fields; [perform] checks the
 * required ones, and [CardList.perform] runs it for every card of a list.
 */
@Parcelize
class Card(
    @SerializedName("card_id")
    val id: String,

    @SerializedName("product_code")
    val productCode: String,

    @SerializedName("product_sub_code")
    val productSubCode: String?,

    @SerializedName("card_category")
    val type: CardType,

    @SerializedName("product_sub_category")
    val subCategory: ProductSubCategory?,

    @SerializedName("cardholder_name")
    val cardholderName: String?,

    @SerializedName("card_number")
    private val cardNumber: String?,

    @SerializedName("masked_card_number")
    val maskedCardNumber: String,

    @SerializedName("card_status")
    val status: CardStatus,

    @SerializedName("lifecycle_state")
    val lifecycleState: CardLifecycleState?,

    @SerializedName("order_status")
    val orderStatus: CardOrderStatus?,

    @SerializedName("personalization_status")
    val personalizationStatus: PersonalizationStatus?,

    @SerializedName("card_role")
    val role: CardRole?,

    @SerializedName("country_code")
    val countryCode: CountryCode,

    @SerializedName("permissions")
    private val permissionsData: CardPermissions?,

    @SerializedName("metadata")
    val metadata: CardMetadata?,

    @SerializedName("credit_details")
    private val creditDetails: CardCreditDetails?,

    @SerializedName("debit_details")
    private val debitDetails: CardDebitDetails?,

    @SerializedName("internet_usage")
    val internetUsage: CardInternetUsage?,

    @SerializedName("linked_card")
    val linkedCard: LinkedCard?,

    @SerializedName("replaced_card")
    val replacedCard: ReplacedCard?,

    @SerializedName("parallel_cards")
    val parallelCards: ParallelCardList?,

    @SerializedName("expiration")
    val expiration: CardExpiration?,

    /** The delivery options the API sends for a card that can be (re)delivered; null when none. */
    @SerializedName("delivery_flags")
    val deliveryFlags: List<String>? = null,

    /** The daily and weekly limits now set on the card; null when the API sends none. */
    @SerializedName("current_limits")
    val currentLimits: CardCurrentLimits? = null
) : Checkable, Parcelable {

    fun getCardType(): CardType = type

    /** The card's PAN id, which the PIN key exchange sends as pan_id; Gson fills it. */
    @SerializedName("pan_id")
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
        @SerializedName("card_id")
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
        @SerializedName("active")
        ACTIVE,

        @SerializedName("inactive")
        INACTIVE,

        @SerializedName("on_hold")
        ON_HOLD,

        @SerializedName("blocked")
        BLOCKED,

        @SerializedName("closed")
        CLOSED
    }

    enum class CardOrderStatus {
        @SerializedName("existing_card")
        EXISTING_CARD,

        @SerializedName("new_card")
        NEW_CARD,

        @SerializedName("card_order_in_process")
        CARD_ORDER_IN_PROCESS
    }

    enum class CardOrderType {
        @SerializedName("reorder")
        REORDER,

        @SerializedName("express_reorder")
        EXPRESS_REORDER
    }

    enum class PersonalizationStatus {
        @SerializedName("pre_activate")
        PRE_ACTIVATE,

        @SerializedName("sent")
        SENT
    }

    enum class CardRole {
        @SerializedName("principal")
        PRINCIPAL,

        @SerializedName("joint")
        JOINT,

        @SerializedName("parallel")
        PARALLEL
    }

    enum class ReferenceRateType {
        @SerializedName("euribor_1m")
        EURIBOR_1M,

        @SerializedName("euribor_3m")
        EURIBOR_3M,

        @SerializedName("euribor_6m")
        EURIBOR_6M,

        @SerializedName("euribor_12m")
        EURIBOR_12M,

        @SerializedName("prime")
        PRIME
    }
}
