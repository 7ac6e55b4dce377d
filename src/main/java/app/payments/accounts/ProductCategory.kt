package app.payments.accounts

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

/**
 * The top-level group a [Product] belongs to. The enum order is the order in which the
 * categories are walked and shown (EnumMap keys iterate in this order).
 *
 * The constants after REGISTERED_CREDIT_CARD are named by callers that group products of other
 * sources (Tink products, disturbance messages, account selection); they have no product service
 * of their own.
 */
enum class ProductCategory : Parcelable {
    ACCOUNT,
    CARD,
    LOAN,
    CUSTODY,
    INSURANCE,
    INVESTMENT,
    REGISTERED_CREDIT_CARD,
    CREDIT_CARD,
    PRIVATE_CARD,
    SAVING_AND_INVESTMENT,
    CREDIT,
    TRANSACTION,
    ACCOUNTS,
    CARDS,
    LOANS,
    NONE;

    /**
     * The lower-case name used in logs and analytics labels, for example "account".
     */
    fun getName(): String = name.lowercase(Locale.ROOT)

    override fun describeContents(): Int = 0

    /**
     * Writes the constant's name; CREATOR reads it back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class ProductCategoryCreator : Parcelable.Creator<ProductCategory> {
        override fun createFromParcel(parcel: Parcel): ProductCategory = valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<ProductCategory>(size)
    }

    companion object {
        @JvmField
        val CREATOR = ProductCategoryCreator()
    }
}
