/*
 * A day offered for booking and its number of free slots. perform checks that Gson supplied a
 * date. equals and hashCode use only the date, so two entries for the same day with different slot
 * counts are equal, and a set keeps only one of them. The parcel layout is a presence flag, then
 * the date if present, then the slot count.
 */
package app.prebooking

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.storage.AppUtils
import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.util.Objects

data class PreBookedMeetingDate(
        @SerializedName("date")
        val date: LocalDate?,
        @SerializedName("no_of_slots")
        var numberOfSlots: Int
) : Parcelable, ActionCallback {

    override fun describeContents(): Int {
        return 0
    }

    override fun perform() {
        // Fails fast when the required date is missing
        Objects.requireNonNull(date)
    }

    // Only the date takes part in equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PreBookedMeetingDate) {
            return false
        }
        return date == other.date
    }

    override fun hashCode(): Int {
        // A null date hashes to 0, and two null-dated entries are equal, which keeps the hash code
        // consistent with equals.
        return date?.hashCode() ?: 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (date == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            AppUtils.writeLocalDate(date, dest)
        }

        dest.writeInt(numberOfSlots)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreBookedMeetingDate> = PreBookedMeetingDateCreator()
    }

    class PreBookedMeetingDateCreator : Parcelable.Creator<PreBookedMeetingDate> {

        override fun createFromParcel(`in`: Parcel): PreBookedMeetingDate {
            // The flag and the date are read before the slot count, matching writeToParcel.
            val date = if (`in`.readInt() == 0) {
                null
            } else {
                AppUtils.readLocalDate(`in`)
            }

            return PreBookedMeetingDate(
                    date,
                    `in`.readInt()
            )
        }

        override fun newArray(size: Int): Array<PreBookedMeetingDate?> {
            return arrayOfNulls(size)
        }
    }
}
