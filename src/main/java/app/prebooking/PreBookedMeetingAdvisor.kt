/*
 * An advisor record from Gson that is also passed between components in a Parcel. perform checks
 * the two required strings, which Gson can leave null despite their non-null types, and then
 * validates the nested PBA details if they are present. writeToParcel writes the fields in
 * declared order, with a 0 or 1 presence flag before each nullable date and before pba. The
 * creator's named arguments are evaluated in the order they are written, so the reads line up with
 * those writes.
 */
package app.prebooking

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.storage.AppUtils
import com.google.gson.annotations.SerializedName
import java.time.LocalDate
import java.util.Objects

/**
 * Represents an advisor.
 */
data class PreBookedMeetingAdvisor(
        @SerializedName("name")
        val name: String,
        @SerializedName("identifier")
        val identifier: String,
        @SerializedName("last_meeting_date")
        val lastMeetingDate: LocalDate?,
        @SerializedName("first_available_date")
        val firstAvailableDate: LocalDate?,
        @SerializedName("is_pba")
        val isPba: Boolean,
        @SerializedName("pba")
        val pba: PbaDetails?,
        @SerializedName("email_address")
        val email: String?,
        @SerializedName("phone_number")
        val phoneNumber: String?
) : Parcelable, ActionCallback {

    override fun describeContents(): Int {
        return 0
    }

    override fun perform() {
        // Fails fast when a required value is missing
        Objects.requireNonNull(identifier)
        Objects.requireNonNull(name)
        // A null pba is skipped, and only a present one is validated.
        pba?.perform()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(identifier)

        // The flag lets a null date be written without calling AppUtils.writeLocalDate on it.
        if (lastMeetingDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            AppUtils.writeLocalDate(lastMeetingDate, dest)
        }

        if (firstAvailableDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            AppUtils.writeLocalDate(firstAvailableDate, dest)
        }

        // The boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (isPba) 1 else 0)

        // The nested details are written inline, so their fields sit between the isPba flag and
        // the email. PbaDetails.CREATOR must read them back at this same point.
        if (pba == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pba.writeToParcel(dest, flags)
        }

        dest.writeString(email)
        dest.writeString(phoneNumber)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreBookedMeetingAdvisor> = PreBookedMeetingAdvisorCreator()
    }

    class PreBookedMeetingAdvisorCreator : Parcelable.Creator<PreBookedMeetingAdvisor> {

        override fun createFromParcel(`in`: Parcel): PreBookedMeetingAdvisor {
            return PreBookedMeetingAdvisor(
                    name = `in`.readString()!!,
                    identifier = `in`.readString()!!,
                    lastMeetingDate = if (`in`.readInt() == 0) {
                        null
                    } else {
                        val value = AppUtils.readLocalDate(`in`)
                        value
                    },
                    firstAvailableDate = if (`in`.readInt() == 0) {
                        null
                    } else {
                        val value = AppUtils.readLocalDate(`in`)
                        value
                    },
                    isPba = `in`.readInt() != 0,
                    pba = if (`in`.readInt() == 0) {
                        null
                    } else {
                        val value = PbaDetails.CREATOR.createFromParcel(`in`)
                        value
                    },
                    email = `in`.readString(),
                    phoneNumber = `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<PreBookedMeetingAdvisor?> {
            return arrayOfNulls(size)
        }
    }
}
