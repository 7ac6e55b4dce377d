/*
 * Represents a loan owner with a required name and an optional shared rate percentage, serialized
 * to JSON and to Android Parcels. writeToParcel writes the name, then either a BigDecimal behind a
 * presence flag or a single zero int. Creator.createFromParcel reads the same sequence back, and
 * construction then runs perform to check the name. equals and hashCode use both fields, with a
 * null rate treated as its own value.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.BigInteger
import textfield.DescriptorParcelHelper

class LoanOwner(
    @SerializedName("name")
    val name: String,
    @SerializedName("shared_rate_percentage")
    val sharedRatePercentage: BigDecimal?
) : Parcelable, ActionCallback {

    init {
        perform()
    }

    override fun perform() {
        Preconditions.assertNotNull(name, "name")
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        if (sharedRatePercentage != null) {
            DescriptorParcelHelper.writeBigDecimal(dest, 1, sharedRatePercentage)
        } else {
            dest.writeInt(0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoanOwner) return false
        if (name != other.name) return false
        if (sharedRatePercentage != other.sharedRatePercentage) return false
        return true
    }

    override fun hashCode(): Int {
        // For example, name "a" (hash 97) with no shared rate gives 31 * 97 + 0 = 3007.
        var _hash = name.hashCode()
        _hash = 31 * _hash + (sharedRatePercentage?.hashCode() ?: 0)
        return _hash
    }

    override fun toString(): String {
        return "LoanOwner(name=$name, sharedRatePercentage=$sharedRatePercentage)"
    }

    class Creator : Parcelable.Creator<LoanOwner> {

        override fun createFromParcel(parcel: Parcel): LoanOwner {
            val name = parcel.readString()
            // A non-zero flag is followed by the unscaled value as bytes and then the scale. A
            // zero flag means there is no rate, and nothing further is read for it.
            val sharedRatePercentage: BigDecimal? = if (parcel.readInt() != 0) {
                val unscaled = BigInteger(parcel.createByteArray()!!)
                BigDecimal(unscaled, parcel.readInt())
            } else {
                null
            }
            return LoanOwner(
                name = name!!,
                sharedRatePercentage = sharedRatePercentage
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<LoanOwner>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanOwner> = Creator()
    }
}
