/*
 * Holds one customer phone number with its country code, tags and update stamp, mapped from JSON
 * by Gson and carried between Android components as a Parcelable. Unlike LegacyPhoneNumber, the
 * number itself is declared non-null, and perform checks it again. writeToParcel and
 * PhoneNumberCreator must keep the same field order.
 */
package customer

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import java.util.Objects
import com.google.gson.annotations.SerializedName
class PhoneNumber(
    @SerializedName("value") val number: String,
    @SerializedName("country_code") val countryCode: String?,
    @SerializedName("tags") private val tags: List<String>?,
    @SerializedName("updated_at") val updatedAt: String?
) : Parcelable, ActionCallback {
    /**
     * Tags compare as lists, so the same tags in a different order make two numbers unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneNumber) return false

        if (number != other.number) return false
        if (countryCode != other.countryCode) return false
        if (tags != other.tags) return false
        if (updatedAt != other.updatedAt) return false

        return true
    }

    /**
     * Null fields add 0, so with only the number set the result is number.hashCode() times 29791,
     * which is 31 cubed.
     */
    override fun hashCode(): Int {
        var result = number.hashCode()
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        result = 31 * result + (updatedAt?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CustomerPhoneNumberV3(value=$number, countryCode=$countryCode, tags=$tags, updatedAt=$updatedAt)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeString(countryCode)
        dest.writeStringList(tags)
        dest.writeString(updatedAt)
    }

    /** Whether this entry carries [tag] ("mobile", "sms", "home" ...). */
    fun hasType(tag: String) =
        tags?.contains(tag) ?: false

    override fun describeContents() = 0

    override fun perform() {
        Objects.requireNonNull(number)
    }

    class PhoneNumberCreator : Parcelable.Creator<PhoneNumber> {
        override fun createFromParcel(parcel: Parcel) : PhoneNumber {
            // The !! throws if the first string slot is null, and writeToParcel always writes the
            // non-null number there.
            return PhoneNumber(parcel.readString()!!, parcel.readString(), parcel.createStringArrayList(), parcel.readString())
        }

        override fun newArray(count: Int) =
            arrayOfNulls<PhoneNumber>(count)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<PhoneNumber> = PhoneNumberCreator()
    }
}
