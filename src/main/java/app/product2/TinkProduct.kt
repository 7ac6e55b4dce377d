/*
 * Carries a product record whose fields map to JSON keys through Gson's SerializedName, and
 * exposes it through the Product interface. Category, subcategory, overdraft label and display
 * balance are derived from the product type, its details and the balance, while most other
 * interface members return fixed null, empty or false values. Every construction runs perform()
 * from init, so a product built from a parcel is checked the same way. writeToParcel and CREATOR
 * must handle the fields in exactly the same order, and each nullable object is preceded by a 0 or
 * 1 marker int.
 */
package app.product2

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.payments.accounts.AccountSwitchState
import app.payments.accounts.CacheWrapper
import app.payments.accounts.CardLifecycleState
import app.payments.accounts.Product
import app.payments.accounts.ProductCapabilities
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductSubCategory
import app.summary.ProductType
import finance.product.ProductRules
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.BigInteger
import java.time.LocalDate
import java.util.Objects
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import textfield.DescriptorParcelHelper

data class TinkProduct(
    @SerializedName("product_exclusion")
    val productExclusion: GroundsOfDisputeData?,
    @SerializedName("product_number")
    val displayNumber: String,
    @SerializedName("balance")
    override val balance: BigDecimal,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("closed")
    val closed: Boolean,
    @SerializedName("credentials_id")
    val credentialsId: String,
    @SerializedName("product_details")
    val productDetails: ProductDetails?,
    @SerializedName("excluded")
    val excluded: Boolean,
    @SerializedName("favored")
    val favored: Boolean,
    @SerializedName("flags")
    val productFlags: List<ProductFlag>?,
    @SerializedName("holder_name")
    val holderName: String?,
    @SerializedName("id")
    override val id: String,
    @SerializedName("identifiers")
    val identifiers: List<String>?,
    @SerializedName("name")
    override val nickname: String,
    @SerializedName("ownership")
    private val _ownership: BigDecimal,
    @SerializedName("transfer_destinations")
    val transferDestinations: List<TransferDestination>?,
    @SerializedName("product_type")
    val type: ProductType,
    @SerializedName("user_modified_excluded")
    val userModifiedExcluded: Boolean,
    @SerializedName("user_modified_name")
    val userModifiedName: Boolean,
    @SerializedName("user_modified_type")
    val userModifiedType: Boolean,
    @Transient
    var isOwnBankProduct: Boolean?
) : ActionCallback, Parcelable, Product {

    // Runs on every constructor call, including the one at the end of createFromParcel, so a
    // product with a missing required value never finishes construction.
    init {
        perform()
    }

    // Only products whose derived category is CARD get a CardIcons instance; every other category
    // yields null.
    override val details: AccountSwitchState?
        get() = if (overTimeData == ProductCategory.CARD) CardIcons() else null

    override val title: String
        get() = nickname

    /** The product's name as its callers read it: the nickname. */
    val name: String
        get() = nickname

    /** The product's category as its callers read it: see [overTimeData]. */
    val category: ProductCategory
        get() = overTimeData

    /** Whether the product is closed at its bank, under the name its callers read. */
    val isClosed: Boolean
        get() = closed

    // Both LOAN and MORTGAGE types become the LOAN category, and INVESTMENT becomes CUSTODY; any
    // other type, CHECKING for example, falls through to ACCOUNT.
    override val overTimeData: ProductCategory
        get() = when (type) {
            ProductType.CARD -> ProductCategory.CARD
            ProductType.LOAN -> ProductCategory.LOAN
            ProductType.INVESTMENT -> ProductCategory.CUSTODY
            ProductType.MORTGAGE -> ProductCategory.LOAN
            else -> ProductCategory.ACCOUNT
        }

    // Returns a string resource id rather than a position.
    override val index: Int
        get() = when {
            // The overdraft label appears only for CHECKING products whose balance is below zero:
            // -0.01 has signum -1 and gets the label, while 0.00 has signum 0 and gets the empty
            // string resource.
            type == ProductType.CHECKING && balance.signum() == -1 -> R.string.G_Overdraft
            else -> nb.features.products_common.R.string.empty
        }
    override val number: String
        get() = ""
    override val personalizedCard: CardLifecycleState?
        get() = null

    override val startDate: LocalDate?
        get() = null
    override val dueDate: LocalDate?
        get() = null

    // Returns the currency code, not a formatted amount.
    override val balanceText: String
        get() = currency
    override val fallbackCard: CardLifecycleState?
        get() = null

    override val pendingAmount: BigDecimal?
        get() = null
    override val iban: String
        get() = ""

    override val limit: BigDecimal?
        get() = null

    // Does not read the favored field, so this stays false even for a favored product.
    override val isFavorite: Boolean?
        get() = false

    override val openingBalance: BigDecimal?
        get() = null
    override val availableBalance: BigDecimal?
        get() = null

    // The raw number comes from displayNumber, while number above always returns an empty string.
    override val rawNumber: String
        get() = displayNumber

    // Does not read excluded, so an excluded product is still reported as not hidden.
    override val isHidden: Boolean?
        get() = false

    override val transactions: List<CacheWrapper>?
        get() = null

    override val isEligible: Boolean?
        get() = null

    override fun isActive(): Boolean = false

    override val priority: Int?
        get() = null

    override val settings: ProductSubCategory
        get() {
            // A MORTGAGE subtype overrides the category, so a LOAN-type product with that subtype
            // yields MORTGAGE; when productDetails is null, the choice falls to the category.
            val subType = productDetails?.productSubType
            if (subType == LoanType.MORTGAGE) return ProductSubCategory.MORTGAGE
            return when (overTimeData) {
                ProductCategory.LOAN -> ProductSubCategory.OTHER
                ProductCategory.CARD -> ProductSubCategory.OTHER_CARD
                else -> ProductSubCategory.OTHER_ACCOUNT
            }
        }

    // Returns the title, which is the nickname, not the type enum.
    override val productType: String
        get() = title

    // All seven capability flags are set to true for every product.
    override val view: ProductCapabilities
        get() = ProductCapabilities(true, true, true, true, true, true, true)

    override val displayName: String?
        get() = null

    // Returns a color resource id.
    override val position: Int
        get() = com.cydalia.ncc.R.color.ncc_default_text

    override fun getDisplayText(context: Context): String = nickname

    override fun getSummary(context: Context): String = nickname

    override fun getBalanceFor(variant: AppVariant): BigDecimal? =
        when {
            // The LOAN category covers both LOAN and MORTGAGE types, and these delegate to
            // ProductRules for the chosen variant; every other category shows the raw balance.
            overTimeData == ProductCategory.LOAN -> ProductRules.getDisplayBalance(this, variant)
            else -> balance
        }

    fun hasCustomOwnership(): Boolean =
        _ownership.compareTo(BigDecimal.ONE) != 0

    // Throws a NullPointerException if any required field is null.
    override fun perform() {
        // The properties are declared non-null, so these checks only fire when a value arrives
        // null despite its declared type.
        Objects.requireNonNull(displayNumber)
        Objects.requireNonNull(balance)
        Objects.requireNonNull(currency)
        Objects.requireNonNull(credentialsId)
        Objects.requireNonNull(id)
        Objects.requireNonNull(nickname)
        Objects.requireNonNull(type)
        Objects.requireNonNull(_ownership)
    }

    // Returning 0 declares that the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the read order in createFromParcel. Adding, removing or moving a
    // field on one side only shifts every later read.
    override fun writeToParcel(dest: Parcel, parcelableFlags: Int) {
        if (productExclusion != null) {
            dest.writeInt(1)
            // The enum is written by constant name and read back with valueOf, so both sides need
            // the same constant names.
            dest.writeString(productExclusion.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(displayNumber)
        // The reader expects a nonzero marker int, then the unscaled value's bytes, then the scale
        // int, so this helper's output must follow that layout.
        DescriptorParcelHelper.writeBigDecimal(dest, 1, balance)
        dest.writeString(currency)
        dest.writeInt(if (closed) 1 else 0)
        dest.writeString(credentialsId)
        if (productDetails != null) {
            dest.writeInt(1)
            productDetails.writeToParcel(dest, parcelableFlags)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (excluded) 1 else 0)
        dest.writeInt(if (favored) 1 else 0)
        if (productFlags != null) {
            dest.writeInt(1)
            dest.writeInt(productFlags.size)
            for (productFlag in productFlags) {
                dest.writeString(productFlag.name)
            }
        } else {
            dest.writeInt(0)
        }
        // writeString accepts null, so the nullable holder name needs no separate marker.
        dest.writeString(holderName)
        dest.writeString(id)
        // writeStringList records a null list itself, and createStringArrayList reads it back as
        // null, so no extra marker int is written here.
        dest.writeStringList(identifiers)
        dest.writeString(nickname)
        // Ownership uses the same BigDecimal layout as balance.
        DescriptorParcelHelper.writeBigDecimal(dest, 1, _ownership)
        if (transferDestinations != null) {
            dest.writeInt(1)
            dest.writeInt(transferDestinations.size)
            for (transferDestination in transferDestinations) {
                transferDestination.writeToParcel(dest, parcelableFlags)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(type.name)
        dest.writeInt(if (userModifiedExcluded) 1 else 0)
        dest.writeInt(if (userModifiedName) 1 else 0)
        dest.writeInt(if (userModifiedType) 1 else 0)
        // The tri-state Boolean is written as 0 for null, otherwise as 1 followed by 1 or 0 for
        // the value.
        if (isOwnBankProduct == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // isOwnBankProduct is a var, so Kotlin cannot smart-cast it after the null check; !!
            // reads it again as non-null.
            dest.writeInt(if (isOwnBankProduct!!) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TinkProduct> {
        /**
         * Reads the values back in the order writeToParcel wrote them, then passes them to the
         * constructor.
         */
        override fun createFromParcel(parcel: Parcel): TinkProduct {
            val productExclusion = if (parcel.readInt() == 0) {
                null
            } else {
                // A marker of 1 followed by a null string throws here rather than producing a null
                // exclusion.
                val data = parcel.readString()!!
                GroundsOfDisputeData.valueOf(data)
            }
            val displayNumber = parcel.readString()!!
            val balance = if (parcel.readInt() == 0) {
                null
            } else {
                // The unscaled integer is rebuilt from bytes and then given its scale, for example
                // 12345 with scale 2 gives 123.45.
                BigDecimal(BigInteger(parcel.createByteArray()), parcel.readInt())
            }
            val currency = parcel.readString()!!
            val closed = parcel.readInt() != 0
            val credentialsId = parcel.readString()!!
            val productDetails = if (parcel.readInt() == 0) {
                null
            } else {
                ProductDetails.CREATOR.createFromParcel(parcel)
            }
            val excluded = parcel.readInt() != 0
            val favored = parcel.readInt() != 0
            // The flags list is read into tags and is passed as productFlags.
            val tags = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val v = ArrayList<ProductFlag>(count)
                for (i in 0 until count) {
                    val data = parcel.readString()
                    v.add(ProductFlag.valueOf(data!!))
                }
                v
            }
            val holderName = parcel.readString()
            val id = parcel.readString()!!
            val identifiers = parcel.createStringArrayList()
            val nickname = parcel.readString()!!
            val ownership = if (parcel.readInt() == 0) {
                null
            } else {
                BigDecimal(BigInteger(parcel.createByteArray()), parcel.readInt())
            }
            val transferDestinations = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val v = ArrayList<TransferDestination>(count)
                for (i in 0 until count) {
                    v.add(TransferDestination.CREATOR.createFromParcel(parcel))
                }
                v
            }
            // valueOf throws IllegalArgumentException when a name matches no ProductType constant.
            val productType = ProductType.valueOf(parcel.readString()!!)
            val userModifiedExcluded = parcel.readInt() != 0
            val userModifiedName = parcel.readInt() != 0
            val userModifiedType = parcel.readInt() != 0
            val isOwnBankProduct = if (parcel.readInt() == 0) {
                null
            } else {
                val v = parcel.readInt() != 0
                v
            }

            // Arguments are positional and must follow the constructor's order. A 0 marker for
            // balance or ownership makes !! throw here, before init runs.
            return TinkProduct(productExclusion, displayNumber, balance!!, currency, closed, credentialsId, productDetails, excluded, favored, tags, holderName, id, identifiers, nickname, ownership!!, transferDestinations, productType, userModifiedExcluded, userModifiedName, userModifiedType, isOwnBankProduct)
        }

        /**
         * Creates an array of nulls that the Parcelable framework fills in.
         */
        override fun newArray(size: Int): Array<TinkProduct?> {
            return arrayOfNulls(size)
        }
    }

    // Supplies fixed card resources: both getTitleResId and getOrder return drawable ids, the
    // state is always enabled, and it carries no value.
    class CardIcons : AccountSwitchState {
        override fun isEnabled(): Boolean = true

        override fun getTitleResId(): Int = nb.features.products_common.R.drawable.ic_card_default

        override fun getValue(): Int? = null

        override fun getOrder(): Int = nb.features.tink_common.R.drawable.accounts_card_default
    }
}
