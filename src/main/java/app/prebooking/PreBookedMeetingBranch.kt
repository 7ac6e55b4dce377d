/*
 * A branch record from Gson that can also be parceled. Only the identifier is required, and
 * perform checks it because Gson may leave it null. writeToParcel writes the six strings in
 * declared order and then the type list, and the creator passes its reads to the constructor
 * positionally in that same order.
 */
package app.prebooking

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * Represents a branch.
 */
data class PreBookedMeetingBranch(
        @SerializedName("name")
        val name: String?,
        @SerializedName("identifier")
        val identifier: String,
        @SerializedName("street_address")
        val streetAddress: String?,
        @SerializedName("postal_code")
        val postalCode: String?,
        @SerializedName("city")
        val city: String?,
        @SerializedName("country")
        val country: String?,
        @SerializedName("type")
        val type: List<String>?
) : Parcelable, ActionCallback {

    override fun describeContents(): Int {
        return 0
    }

    override fun perform() {
        // Fails fast when the required identifier is missing
        Objects.requireNonNull(identifier)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(identifier)
        dest.writeString(streetAddress)
        dest.writeString(postalCode)
        dest.writeString(city)
        dest.writeString(country)
        // A null list can be written here, and createStringArrayList then returns null, so a
        // missing type stays null after a round trip.
        dest.writeStringList(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreBookedMeetingBranch> = PreBookedMeetingBranchCreator()
    }

    class PreBookedMeetingBranchCreator : Parcelable.Creator<PreBookedMeetingBranch> {

        override fun createFromParcel(`in`: Parcel): PreBookedMeetingBranch {
            // The arguments are positional, so moving a constructor parameter or a write without
            // changing the other two breaks the field mapping. The !! on the second read throws if
            // a null identifier was written.
            return PreBookedMeetingBranch(
                    `in`.readString(),
                    `in`.readString()!!,
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<PreBookedMeetingBranch?> {
            return arrayOfNulls(size)
        }
    }
}
