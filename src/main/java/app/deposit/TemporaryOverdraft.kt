/*
 * Describes a temporary overdraft with a granted amount, start and end dates, and an optional
 * interest interval. It is built from JSON by serialized name or read back from a Parcel. The init
 * block runs perform on every construction, which passes both dates to the Preconditions checks.
 * Parceling writes the amount as a serializable and puts the dates and the interval behind
 * presence flags, and reading follows the same order.
 */
package app.deposit

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.session2.Preconditions
import app.storage.AppUtils
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.time.LocalDate

data class TemporaryOverdraft(
    @SerializedName("granted_amount") val grantedAmount: BigDecimal?,
    @SerializedName("from_date") val startDate: LocalDate,
    @SerializedName("to_date") val endDate: LocalDate,
    @SerializedName("interest_intervals") val interestInterval: InterestInterval?
) : ActionCallback, Parcelable {
    override fun perform() {
        Preconditions.assertNotNull(startDate, "startDate")
        Preconditions.assertNotNull(endDate, "endDate")
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeSerializable can carry a null amount itself, so no presence flag comes before it.
        dest.writeSerializable(grantedAmount)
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
        if (interestInterval == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            interestInterval.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<TemporaryOverdraft> {
        override fun createFromParcel(parcel: Parcel): TemporaryOverdraft {
            return TemporaryOverdraft(
                grantedAmount = parcel.readSerializable() as BigDecimal?,
                startDate = if (parcel.readInt() != 0) {
                    AppUtils.readLocalDate(parcel)
                } else {
                    null
                }!!, endDate = if (parcel.readInt() != 0) {
                    AppUtils.readLocalDate(parcel)
                } else {
                    null
                }!!, interestInterval = if (parcel.readInt() == 0) {
                    null
                } else InterestInterval.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TemporaryOverdraft?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Although it sits after the companion, this block still runs on every construction, including
     * the one in createFromParcel.
     */
    init {
        perform()
    }
}
