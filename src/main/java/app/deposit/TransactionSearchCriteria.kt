/*
 * Carries the earliest start date allowed in a transaction search. It is named min_start_date in
 * JSON and parcelled as a presence flag followed by the date.
 */
package app.deposit

import android.os.Parcel
import android.os.Parcelable
import app.storage.AppUtils
import com.google.gson.annotations.SerializedName
import java.time.LocalDate

data class TransactionSearchCriteria(@SerializedName("min_start_date") val minStartDate: LocalDate?) :
    Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes 1 and then the date, or only 0 when there is no date. createFromParcel reads the flag
     * first and reads the date only when the flag is nonzero.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (minStartDate != null) {
            dest.writeInt(1)
            AppUtils.writeLocalDate(minStartDate, dest)
        } else {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<TransactionSearchCriteria> {
        override fun createFromParcel(parcel: Parcel): TransactionSearchCriteria {
            return TransactionSearchCriteria(
                minStartDate = if (parcel.readInt() != 0) {
                    AppUtils.readLocalDate(parcel)
                } else {
                    null
                },
            )
        }

        override fun newArray(size: Int): Array<TransactionSearchCriteria?> {
            return arrayOfNulls(size)
        }
    }
}
