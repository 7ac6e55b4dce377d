/*
 * Holds a loan's interest rate collar, made of a required percentage, an optional floor
 * percentage, an optional start date and a required end date, and moves it through JSON field
 * names and Android Parcels. Construction runs perform, which checks that the two required values
 * are present. writeToParcel emits the four values in a fixed order, each preceded by an int
 * presence flag. Creator.createFromParcel reads them back in that same order, so both sides must
 * change together. equals and hashCode cover all four values, nulls included.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import app.storage.AppUtils
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.math.BigInteger
import java.time.LocalDate
import textfield.DescriptorParcelHelper

class LoanInterestRateCollar(
    @SerializedName("percentage")
    val percentage: BigDecimal,
    @SerializedName("floor_percentage")
    val floorPercentage: BigDecimal?,
    @SerializedName("start_date")
    val startDate: LocalDate?,
    @SerializedName("end_date")
    val endDate: LocalDate
) : Parcelable, ActionCallback {

    /**
     * Runs the presence checks whenever the constructor runs, so an object rebuilt from a Parcel
     * is checked before it is returned.
     */
    init {
        perform()
    }

    override fun perform() {
        Preconditions.assertNotNull(percentage, "percentage")
        Preconditions.assertNotNull(endDate, "endDate")
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Every value is written behind a presence flag, the non-null ones included
        if (percentage != null) {
            // This must produce what createFromParcel reads: a non-zero flag, then the unscaled
            // value as a byte array, then the int scale.
            DescriptorParcelHelper.writeBigDecimal(dest, 1, percentage)
        } else {
            dest.writeInt(0)
        }
        if (floorPercentage != null) {
            DescriptorParcelHelper.writeBigDecimal(dest, 1, floorPercentage)
        } else {
            dest.writeInt(0)
        }
        if (startDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(startDate, dest)
        } else {
            dest.writeInt(0)
        }
        if (endDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(endDate, dest)
        } else {
            dest.writeInt(0)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoanInterestRateCollar) return false
        if (percentage != other.percentage) return false
        if (floorPercentage != other.floorPercentage) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        return true
    }

    override fun hashCode(): Int {
        var _hash = percentage.hashCode()
        _hash = 31 * _hash + (floorPercentage?.hashCode() ?: 0)
        _hash = 31 * _hash + (startDate?.hashCode() ?: 0)
        _hash = 31 * _hash + endDate.hashCode()
        return _hash
    }

    override fun toString(): String {
        return "LoanInterestRateCollar(percentage=$percentage, floorPercentage=$floorPercentage, startDate=$startDate, endDate=$endDate)"
    }

    class Creator : Parcelable.Creator<LoanInterestRateCollar> {

        override fun createFromParcel(parcel: Parcel): LoanInterestRateCollar {
            // Rebuilds the decimal from two's-complement big-endian bytes and a scale. For
            // example, bytes 0x04 0xD2 (1234) with scale 2 give 12.34.
            val percentage: BigDecimal? = if (parcel.readInt() != 0) {
                val unscaled = BigInteger(parcel.createByteArray()!!)
                BigDecimal(unscaled, parcel.readInt())
            } else {
                null
            }
            val floorPercentage: BigDecimal? = if (parcel.readInt() != 0) {
                val unscaled = BigInteger(parcel.createByteArray()!!)
                BigDecimal(unscaled, parcel.readInt())
            } else {
                null
            }
            val startDate = if (parcel.readInt() != 0) AppUtils.readLocalDate(parcel) else null
            val endDate = if (parcel.readInt() != 0) AppUtils.readLocalDate(parcel) else null
            // A zero flag for percentage or endDate leaves that value null, and the !! then throws
            // NullPointerException instead of building the object.
            return LoanInterestRateCollar(
                percentage = percentage!!,
                floorPercentage = floorPercentage,
                startDate = startDate,
                endDate = endDate!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<LoanInterestRateCollar>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanInterestRateCollar> = Creator()
    }
}
