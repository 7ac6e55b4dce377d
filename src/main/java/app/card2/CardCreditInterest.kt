/*
 * Holds a card's interest terms (reference rate type, margin, reference rate and billing-period
 * rate) and moves them through a Parcel, with the creator reading fields back in the order
 * writeToParcel writes them.
 */
package app.card2

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.internal.measurement.a3_2
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class CardCreditInterest(
    @SerializedName("reference_rate_type")
    val interestReferenceRateType: Card.ReferenceRateType?,
    @SerializedName("margin")
    val interestMargin: BigDecimal?,
    @SerializedName("reference_rate")
    private val interestReferenceRate: BigDecimal?,
    @SerializedName("billing_period_rate")
    val interestBillingPeriodRate: BigDecimal?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardCreditInterest> = CardCreditInterestCreator()
    }

    class CardCreditInterestCreator : Parcelable.Creator<CardCreditInterest> {
        override fun createFromParcel(parcel: Parcel): CardCreditInterest {
            // The enum travels as a 1/0 presence flag followed by its constant name; valueOf
            // throws IllegalArgumentException if the name matches no ReferenceRateType constant.
            val interestReferenceRateType: Card.ReferenceRateType? = if (parcel.readInt() != 0) {
                Card.ReferenceRateType.valueOf(parcel.readString()!!)
            } else {
                null
            }
            // The three rates are read in the order writeToParcel writes them (margin, reference
            // rate, billing-period rate), so reordering either side swaps the values.
            val interestMargin: BigDecimal? = a3_2.c(parcel)
            val interestReferenceRate = a3_2.c(parcel)
            val interestBillingPeriodRate = a3_2.c(parcel)

            return CardCreditInterest(
                interestReferenceRateType,
                interestMargin,
                interestReferenceRate,
                interestBillingPeriodRate
            )
        }

        override fun newArray(size: Int): Array<CardCreditInterest?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        interestReferenceRateType?.let {
            dest.writeInt(1)
            dest.writeString(it.name)
        } ?: dest.writeInt(0)

        a3_2.m(interestMargin, dest)
        a3_2.m(interestReferenceRate, dest)
        a3_2.m(interestBillingPeriodRate, dest)
    }
}
