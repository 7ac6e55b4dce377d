/*
 * Holds a rate together with the lower and upper amounts of the interval it applies to, all
 * nullable, and passes the three values through a Parcel in a fixed order.
 */
package app.deposit

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.internal.measurement.a3_2
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class InterestInterval(
    @SerializedName("rate") val rate: BigDecimal?,
    @SerializedName("from_amount") val fromAmount: BigDecimal?,
    @SerializedName("to_amount") val toAmount: BigDecimal?
) : Parcelable {
    /** The interval's bounds under the names the account details read them by. */
    val from: BigDecimal?
        get() = fromAmount

    val to: BigDecimal?
        get() = toAmount

    override fun describeContents(): Int = 0
    /**
     * Writes rate, fromAmount and toAmount in this order, and createFromParcel reads them back in
     * the same order. Changing the order on only one side would put values into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        a3_2.m(rate, dest)
        a3_2.m(fromAmount, dest)
        a3_2.m(toAmount, dest)
    }

    companion object CREATOR : Parcelable.Creator<InterestInterval> {
        override fun createFromParcel(parcel: Parcel): InterestInterval {
            return InterestInterval(
                rate = a3_2.c(parcel),
                fromAmount = a3_2.c(parcel),
                toAmount = a3_2.c(parcel)
            )
        }

        override fun newArray(size: Int): Array<InterestInterval?> {
            return arrayOfNulls(size)
        }
    }
}
