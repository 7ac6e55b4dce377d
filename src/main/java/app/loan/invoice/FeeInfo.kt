/*
 * Holds one fee on a loan invoice: Gson fills it from JSON through the @SerializedName keys, and
 * it travels between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: the amount, three strings,
 * the nested disclaimer, two flags as ints, then the fee type by name.
 */
package app.loan.invoice

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.BigInteger
import textfield.DescriptorParcelHelper

class FeeInfo(
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("currency") val currency: String,
    @SerializedName("description_key") val descriptionKey: String,
    @SerializedName("description_text") val descriptionText: String,
    @SerializedName("disclaimer") val disclaimer: Disclaimer,
    @SerializedName("excluded_from_total_fee") val excludedFromTotalFee: Boolean,
    @SerializedName("percentage") val percentage: Boolean,
    @SerializedName("type") val type: FeeType
)
    : Parcelable, ActionCallback {

    /** [excludedFromTotalFee] under the name the fee lists read. */
    val isExcludedFromTotalFee: Boolean
        get() = excludedFromTotalFee

    override fun describeContents() = 0

    override fun perform() {
        type!!
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The reader expects a non-zero int followed by the amount's unscaled bytes and its scale.
        // If it reads 0 instead, the amount stays null and the constructor call in
        // createFromParcel throws.
        amount?.let { DescriptorParcelHelper.writeBigDecimal(dest, 1, it) } ?: dest.writeInt(0)
        dest.writeString(currency)
        dest.writeString(descriptionKey)
        dest.writeString(descriptionText)
        // The disclaimer is written inline with no null marker, so the reader passes the same
        // parcel position straight to Disclaimer.CREATOR.
        disclaimer.writeToParcel(dest, flags)
        dest.writeInt(if (excludedFromTotalFee) 1 else 0)
        dest.writeInt(if (percentage) 1 else 0)
        // The type is written by constant name, so FeeType.valueOf on the reading side throws
        // IllegalArgumentException for a name it does not know.
        dest.writeString(type.name)
    }

    companion object CREATOR : Parcelable.Creator<FeeInfo> {
        override fun createFromParcel(parcel: Parcel): FeeInfo {
            val decimalType = parcel.readInt()
            val amount = if (decimalType != 0) {
                val unscaled = BigInteger(parcel.createByteArray())
                val scale = parcel.readInt()
                BigDecimal(unscaled, scale)
            } else {
                null
            }
            val currency = parcel.readString()
            val descriptionKey = parcel.readString()
            val descriptionText = parcel.readString()
            val disclaimer = Disclaimer.CREATOR.createFromParcel(parcel)
            val excludedFromTotalFee = parcel.readInt() != 0
            val percentage = parcel.readInt() != 0
            val type = FeeType.valueOf(parcel.readString()!!)
            // Any string read back as null makes its !! throw NullPointerException here.
            return FeeInfo(amount!!, currency!!, descriptionKey!!, descriptionText!!, disclaimer,
                excludedFromTotalFee, percentage, type)
        }

        override fun newArray(size: Int): Array<FeeInfo?> = arrayOfNulls(size)
    }

}
