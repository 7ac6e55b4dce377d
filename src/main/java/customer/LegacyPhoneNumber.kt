/*
 * Carries a phone number, its country code and a tag list, mapped from JSON through Gson names and
 * passed between Android components as a Parcelable. Every field may be null, and the creator must
 * read the fields back in the order writeToParcel writes them.
 */
package customer

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
class LegacyPhoneNumber(
    @SerializedName("value") val number: String?,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("tags") private val tags: List<String>?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(countryCode)
        dest.writeStringList(tags)
    }

    /**
     * A null tag list counts as having no tags, so the result is false.
     */
    fun hasTag(tag: String) =
        tags?.contains(tag) ?: false

    class LegacyPhoneNumberCreator : Parcelable.Creator<LegacyPhoneNumber> {
        override fun createFromParcel(parcel: Parcel) : LegacyPhoneNumber{
            return LegacyPhoneNumber(parcel.readString(), parcel.readString(), parcel.createStringArrayList())
        }

        override fun newArray(count: Int) =
            arrayOfNulls<LegacyPhoneNumber>(count)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<LegacyPhoneNumber> = LegacyPhoneNumberCreator()
    }
}
