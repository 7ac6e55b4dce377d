/*
 * Describes one selectable date range with a label, a mutable selection flag, a custom-date marker
 * and analytics tags, and is Parcelable for passing between components. Because equals and
 * hashCode look only at the two dates, lists and sets treat options with the same range as one,
 * whatever their label or selection.
 */
package app.deposit

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate

data class DateRangeOption(
    val label: String? = null,
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
    var isSelected: Boolean = false,
    val isCustomDate: Boolean = false,
    val analyticsId: String = "",
    val analyticsValue: String = ""
) : Parcelable {

    // Options are identified by their date range only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is DateRangeOption && startDate == other.startDate && endDate == other.endDate
    }

    /**
     * Mixes only the two dates so it stays consistent with equals; two null dates give 0, and a
     * null end date adds 0 to the start date's hash times 31.
     */
    override fun hashCode(): Int =
        (startDate?.hashCode() ?: 0) * 31 + (endDate?.hashCode() ?: 0)

    override fun describeContents(): Int = 0

    /**
     * Booleans are written as the ints 1 or 0, and the read order in createFromParcel must match
     * this write order exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeInt(if (isCustomDate) 1 else 0)
        dest.writeString(analyticsId)
        dest.writeString(analyticsValue)
    }

    companion object CREATOR : Parcelable.Creator<DateRangeOption> {

        override fun createFromParcel(parcel: Parcel): DateRangeOption =
            DateRangeOption(
                label = parcel.readString(),
                startDate = parcel.readSerializable() as LocalDate?,
                endDate = parcel.readSerializable() as LocalDate?,
                isSelected = parcel.readInt() != 0,
                isCustomDate = parcel.readInt() != 0,
                analyticsId = parcel.readString()!!,
                analyticsValue = parcel.readString()!!
            )

        override fun newArray(size: Int): Array<DateRangeOption?> =
            arrayOfNulls(size)
    }
}
