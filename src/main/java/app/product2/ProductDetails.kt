/*
 * Carries a product's interest, terms-change day, bound months and LoanType subtype, which Gson
 * fills from the snake_case JSON keys, and passes them between Android components as a Parcelable.
 * writeToParcel and ProductDetailsCreator.createFromParcel must walk the fields in the same order:
 * interest, nextDayOfTermsChange, numMonthsBound, productSubType. Both interest and productSubType
 * are led by an int that is 0 when the value is null.
 */
package app.product2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import textfield.DescriptorParcelHelper
import java.math.BigDecimal
import java.math.BigInteger

data class ProductDetails(
        @SerializedName("interest")
        val interest: BigDecimal?,

        @SerializedName("next_day_of_terms_change")
        val nextDayOfTermsChange: String?,

        @SerializedName("num_months_bound")
        val numMonthsBound: Int,

        @SerializedName("product_sub_type_enum")
        val productSubType: LoanType?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "TinkProductDetails(interest=" + interest + ", nextDayOfTermsChange=" + nextDayOfTermsChange +
                ", numMonthsBound=" + numMonthsBound + ", productSubType=" + productSubType + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (interest != null) {
            // The reader expects a nonzero int, then the unscaled value's bytes, then the scale,
            // so this helper call must produce exactly that layout.
            DescriptorParcelHelper.writeBigDecimal(dest, 1, interest)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(nextDayOfTermsChange)
        dest.writeInt(numMonthsBound)
        if (productSubType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The subtype travels as its constant name and comes back through LoanType.valueOf,
            // which throws for a name that no constant has.
            dest.writeString(productSubType.name)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ProductDetails> = ProductDetailsCreator()
    }

    class ProductDetailsCreator : Parcelable.Creator<ProductDetails> {
        override fun createFromParcel(parcel: Parcel): ProductDetails {
            val hasInterest = parcel.readInt()
            val interest = if (hasInterest != 0) {
                val unscaledValueBytes = parcel.createByteArray()
                val unscaledValue = BigInteger(unscaledValueBytes)
                val scale = parcel.readInt()
                // BigInteger reads the bytes as big-endian two's complement; for example, the
                // bytes of unscaled 12345 with scale 2 rebuild 123.45.
                BigDecimal(unscaledValue, scale)
            } else null
            val nextDayOfTermsChange = parcel.readString()
            val monthsBounds = parcel.readInt()
            val hasProductSubType = parcel.readInt()
            val productSubType = if (hasProductSubType != 0) LoanType.valueOf(parcel.readString()!!) else null
            return ProductDetails(interest, nextDayOfTermsChange, monthsBounds, productSubType)
        }

        override fun newArray(size: Int): Array<ProductDetails?> {
            return arrayOfNulls(size)
        }

    }
}
