package app.prebooking

import android.content.Context
import android.icu.text.ListFormatter
import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.parcel.readLocalDateTime
import app.parcel.writeLocalDateTime
import com.google.gson.annotations.SerializedName
import java.time.LocalDateTime
import java.util.Objects

/** A meeting of the customer's meeting list: where and when it was held, its topic and who took part. */
data class Meeting(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String?,
    @SerializedName("topic") val topic: String?,
    @SerializedName("location_type") val locationType: LocationType,
    @SerializedName("branch_name") val branchName: String?,
    @SerializedName("date_time") val dateTime: LocalDateTime,
    @SerializedName("participants") val participants: List<Participant>
) : Parcelable, ActionCallback {

    /** Where the meeting takes place; the order (online, branch, phone) is the ordinal screens switch on. */
    enum class LocationType { ONLINE, BRANCH, PHONE }

    /** Fails fast when a required value is missing from the payload. */
    override fun perform() {
        Objects.requireNonNull(title)
        Objects.requireNonNull(locationType)
        Objects.requireNonNull(dateTime)
        Objects.requireNonNull(participants)
    }

    /**
     * The sender line of a meeting row: the names of the bank's side (advisors, chatbot) as a list in the
     * user's locale, or the customer's own names when nobody else took part.
     */
    fun getSenderText(context: Context): String {
        val others = participants.filter { it.role != Participant.Role.CUSTOMER }
        val names = (others.ifEmpty { participants }).map { it.name }
        return ListFormatter.getInstance(context.resources.configuration.locales[0]).format(names)
    }

    override fun describeContents(): Int = 0

    /** Fields in constructor order, the location type by name; createFromParcel mirrors it. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(topic)
        dest.writeString(locationType.name)
        dest.writeString(branchName)
        writeLocalDateTime(dateTime, dest)
        dest.writeTypedList(participants)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Meeting> = MeetingCreator()
    }

    class MeetingCreator : Parcelable.Creator<Meeting> {
        override fun createFromParcel(parcel: Parcel): Meeting = Meeting(
            title = parcel.readString()!!,
            description = parcel.readString(),
            topic = parcel.readString(),
            locationType = LocationType.valueOf(parcel.readString()!!),
            branchName = parcel.readString(),
            dateTime = readLocalDateTime(parcel),
            participants = parcel.createTypedArrayList(Participant.CREATOR)!!
        )

        override fun newArray(size: Int): Array<Meeting?> = arrayOfNulls(size)
    }
}
