/*
 * Adapts a Coverage to the Product interface so that an insurance coverage can sit among other
 * products, tagged with the INSURANCE category and subcategory. Most balance, card, date and
 * account members return null, false, empty strings or fixed resource ids. The text members draw
 * on coverageName and the two group strings. Parceling first writes the Coverage's own parcel
 * layout and then the group fields, and createFromParcel reads them back in that same order.
 */
package app.serialization4

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.util.sha256Hex
import java.math.BigDecimal
import java.time.LocalDate
import nb.common.config.AppVariant
import nb.features.products_common.R
import app.payments.accounts.AccountSwitchState
import products.CacheWrapper
import app.payments.accounts.CardLifecycleState
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductDetails
import app.payments.accounts.ProductSubCategory

class CoverageProduct(val coverage: Coverage,  val productGroup: String, val productGroupId: String) : Product, Parcelable {


    override fun describeContents(): Int {
        return 0
    }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The Coverage is written inline rather than through writeParcelable, so createFromParcel must
    // call Coverage.CREATOR directly before it reads the two group strings.
    coverage.writeToParcel(parcel, flags)
    parcel.writeString(productGroup)
    parcel.writeString(productGroupId)
  }

    companion object CREATOR : Parcelable.Creator<CoverageProduct> {

        override fun newArray(size: Int): Array<CoverageProduct?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): CoverageProduct {
            // Both group strings are non-null constructor parameters, so writeToParcel never
            // writes null for them, and the !! reads match what was written.
            return CoverageProduct(Coverage.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readString()!!)
        }

    }

    override val priority: Int?
        get() = null

    override val availableBalance: BigDecimal?
        get() = null

    override val limit: BigDecimal?
        get() = null

    override val pendingAmount: BigDecimal?
        get() = null

    override val openingBalance: BigDecimal?
        get() = null

    override val displayName: String?
        get() = null

    override val isHidden: Boolean
        get() = false

    /**
     * Unlike most of the nullable members here, isFavorite gives false rather than null.
     */
    override val isFavorite: Boolean?
        get() = false

    val isJointAccount: Boolean?
        get() = false

    val authorized: Boolean?
        get() = null

    /**
     * title, getDisplayText and getSummary all show coverageName; number is productGroup
     * and nickname is productGroupId.
     */
    override val title: String
        get() = coverage.coverageName

    override val number: String
        get() = productGroup

    /**
     * The id is the result of sha256Hex on the coverage id. A null coverage id becomes an empty
     * string through orEmpty, so every coverage without an id gets the same id here.
     */
    override val id: String
        get() = coverage.id?.sha256Hex().orEmpty()

    /**
     * index returns a string resource id, not a list position.
     */
    override val index: Int
        get() = R.string.empty

    override val rawNumber: String
        get()  = ""

    override val iban: String
        get() = ""

    override val isEligible: Boolean?
        get() = null

    override fun isActive(): Boolean = false

    override val startDate: LocalDate?
        get() = null


    override val nickname: String
        get() = productGroupId

    override val view: ProductDetails?
        get() = null

    override val balanceText: String
        get() = ""

    override val personalizedCard: CardLifecycleState?
        get() = null

    override val fallbackCard: CardLifecycleState?
        get() = null

    /**
     * position returns a color resource id rather than a numeric position.
     */
    override val position: Int
        get() = com.cydalia.ncc.R.color.ncc_default_text

    override val overTimeData: ProductCategory
        get() = ProductCategory.INSURANCE

    override val balance: BigDecimal?
        get() = null

    override fun getDisplayText(context: Context): String {
        return coverage.coverageName
    }

    override fun getSummary(context: Context): String {
        return coverage.coverageName
    }

    override fun getBalanceFor(variant: AppVariant): BigDecimal? {
        return null
    }

    override val dueDate: LocalDate?
        get() = null

    override val transactions: List<CacheWrapper>?
        get() = null

    /**
     * productType repeats title, so it also equals coverageName.
     */
    override val productType: String
        get() = title

    override val settings: ProductSubCategory
        get() = ProductSubCategory.INSURANCE

    override val details: AccountSwitchState?
        get() = null

    /**
     * Equality delegates to Coverage.equals, which compares all four coverage fields, including
     * the nested total.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CoverageProduct) return false

        if (coverage != other.coverage) return false
        if (productGroup != other.productGroup) return false
        if (productGroupId != other.productGroupId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coverage.hashCode()
        result = 31 * result + productGroup.hashCode()
        result = 31 * result + productGroupId.hashCode()
        return result
    }

    override fun toString(): String {
        return "CoverageProduct(" +
                "coverage=$coverage, " +
                "productGroup=$productGroup, " +
                "productGroupId=$productGroupId" +
                ")"
    }

}
