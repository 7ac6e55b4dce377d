package app.home.content

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * The header of one overview section: its [title], its [sectionType] and the optional [icon] shown
 * left of the title. It keys the map of sections to their widgets and is handed to the section's
 * header fragment as a Parcelable.
 */
data class OverviewData(
    val title: String?,
    val sectionType: SectionType,
    @DrawableRes val icon: Int? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(sectionType.ordinal)
        dest.writeInt(if (icon != null) 1 else 0)
        icon?.let { dest.writeInt(it) }
    }

    companion object CREATOR : Parcelable.Creator<OverviewData> {
        override fun createFromParcel(parcel: Parcel): OverviewData {
            val title = parcel.readString()
            val sectionType = SectionType.entries[parcel.readInt()]
            val icon = if (parcel.readInt() != 0) parcel.readInt() else null
            return OverviewData(title, sectionType, icon)
        }

        override fun newArray(size: Int): Array<OverviewData?> = arrayOfNulls(size)
    }
}
