package app.deposit

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Objects

/**
 * One kind of interest on an account ([type]): its rate intervals and the interest amounts
 * accrued this year, capitalised this year and capitalised the year before.
 */
data class InterestDetail(
    @SerializedName("type") val type: Type,
    @SerializedName("intervals") val rates: List<InterestInterval>?,
    @SerializedName("accrued_interest") val accruedInterest: BigDecimal?,
    @SerializedName("accumulated_interest") val accumulatedInterest: BigDecimal?,
    @SerializedName("capitalised_interest") val capitalisedInterest: BigDecimal?,
    @SerializedName("previous_year_interest") val previousYearInterest: BigDecimal?
) : ActionCallback, Parcelable {

    /** The declaration order is the order in which the account details list the kinds. */
    enum class Type {
        @SerializedName("debit") DEBIT,
        @SerializedName("credit") CREDIT,
        @SerializedName("overdraft") OVERDRAFT,
        @SerializedName("bonusextra") BONUSEXTRA
    }

    /** The kind of interest under the name the interest screens use; one constant per [Type]. */
    enum class RateType {
        DEBIT,
        CREDIT,
        OVERDRAFT,
        BONUSEXTRA
    }

    val rateType: RateType
        get() = RateType.valueOf(type.name)

    /** The rate intervals, under the name the account details read them by. */
    val intervals: List<InterestInterval>?
        get() = rates

    override fun perform() {
        Objects.requireNonNull(type, "type")
    }

    override fun describeContents(): Int = 0

    /**
     * Layout: type name, list flag (+size, then each interval), then the four amounts. The
     * creator reads in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        if (rates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rates.size)
            for (interval in rates) {
                interval.writeToParcel(dest, flags)
            }
        }
        dest.writeSerializable(accruedInterest)
        dest.writeSerializable(accumulatedInterest)
        dest.writeSerializable(capitalisedInterest)
        dest.writeSerializable(previousYearInterest)
    }

    companion object CREATOR : Parcelable.Creator<InterestDetail> {
        override fun createFromParcel(parcel: Parcel): InterestDetail {
            val type = Type.valueOf(parcel.readString()!!)
            val rates = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                List(size) { InterestInterval.CREATOR.createFromParcel(parcel) }
            }
            return InterestDetail(
                type = type,
                rates = rates,
                accruedInterest = parcel.readSerializable() as BigDecimal?,
                accumulatedInterest = parcel.readSerializable() as BigDecimal?,
                capitalisedInterest = parcel.readSerializable() as BigDecimal?,
                previousYearInterest = parcel.readSerializable() as BigDecimal?
            )
        }

        override fun newArray(size: Int): Array<InterestDetail?> = arrayOfNulls(size)
    }
}
