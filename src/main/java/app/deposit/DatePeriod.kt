/*
 * Holds a pair of start and end date strings read from JSON through the serialized names, and is
 * Parcelable so it can be passed between Android components.
 */
package app.deposit

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DatePeriod(
    @SerializedName("start_date")
    val startDate: String?,
    @SerializedName("end_date")
    val endDate: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel; either string may be null, and writeString and
     * readString carry that through.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(startDate)
        dest.writeString(endDate)
    }

    companion object CREATOR : Parcelable.Creator<DatePeriod> {

        override fun createFromParcel(parcel: Parcel): DatePeriod =
            DatePeriod(
                startDate = parcel.readString(),
                endDate = parcel.readString()
            )

        override fun newArray(size: Int): Array<DatePeriod?> =
            arrayOfNulls(size)
    }
}
