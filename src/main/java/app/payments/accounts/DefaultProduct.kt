/*
 * Holds a product id and product type that must both be non-empty, checked when the object is
 * built. It travels between Android components as a Parcelable, and equality and hashing compare
 * both fields.
 */
package app.payments.accounts

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

class DefaultProduct(
    @SerializedName("product_id") val id: String,
    @SerializedName("product_type") private val productType: String
) : ActionCallback, Parcelable {
    init {
        perform() // validates the properties
    }

    /**
     * Checks id before productType, so a product with both fields empty fails on productId; an
     * empty string makes require throw IllegalArgumentException.
     */
    override fun perform() {
        Preconditions.assertNotNull(id, "productId")
        require(id.length > 0) { Preconditions.errorMessage("assertNonEmpty", "productId") }
        Preconditions.assertNotNull(productType, "productType")
        require(productType.length > 0) { Preconditions.errorMessage("assertNonEmpty", "productType") }
    }

    override fun describeContents(): Int = 0

    /**
     * The field order must match createFromParcel, which reads id first and then productType.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(productType)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultProduct) return false

        if (id != other.id) return false
        if (productType != other.productType) return false

        return true
    }

    override fun hashCode() = 31 * id.hashCode() + productType.hashCode()

    override fun toString() = "DefaultProduct(id=$id, productType=$productType)"

    companion object {
        @JvmField
        val CREATOR = DefaultProductCreator()
    }

    class DefaultProductCreator : Parcelable.Creator<DefaultProduct> {
        /**
         * Rebuilds through the constructor, so the non-empty checks run again on every read; a
         * null string read from the parcel throws at !!.
         */
        override fun createFromParcel(parcel: Parcel) =
            DefaultProduct(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<DefaultProduct>(size)
    }
}
