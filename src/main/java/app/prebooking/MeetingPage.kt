/*
 * Holds one page of meetings, with an optional total count and a continuation key for fetching the
 * next page. perform checks the list and then runs each meeting's own perform in order. The parcel
 * layout is, in order: a presence flag plus the total, the key, the meeting count, and then each
 * meeting written by its own writeToParcel. The creator must read exactly this order.
 */
package app.prebooking

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * Represents a list of [PreBookedMeeting]s and positional arguments for fetching
 * next page of meetings.
 */
class MeetingPage(
    @SerializedName("total_size")
    val totalSize: Int?,
    @SerializedName("continuation_key")
    val continuationKey: String?,
    @SerializedName("meetings")
    val meetings: List<PreBookedMeeting>
) : Parcelable, ActionCallback {

    override fun describeContents(): Int {
        return 0
    }

    override fun perform() {
        // Fails fast when the required list is missing
        Objects.requireNonNull(meetings)
        for (meeting in meetings) {
            meeting.perform()
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 or 1 presence flag comes before the total, so that a null total can be rebuilt as
        // null rather than as 0.
        if (totalSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(totalSize)
        }

        dest.writeString(continuationKey)
        // The count is written before the meetings, because the reader needs it to know how many
        // to rebuild.
        dest.writeInt(meetings.size)
        for (meeting in meetings) {
            meeting.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MeetingPage> = MeetingPageCreator()
    }

    class MeetingPageCreator : Parcelable.Creator<MeetingPage> {

        override fun createFromParcel(`in`: Parcel): MeetingPage {
            val totalSize: Int? = if (`in`.readInt() == 0) {
                null
            } else {
                val value = `in`.readInt()
                value
            }
            val continuationKey = `in`.readString()
            // The count sets both the list capacity and the number of reads. Each meeting is
            // rebuilt by PreBookedMeeting.CREATOR, which must consume exactly what
            // PreBookedMeeting.writeToParcel wrote.
            val size = `in`.readInt()
            val meetings = ArrayList<PreBookedMeeting>(size)
            repeat(size) {
                meetings.add(PreBookedMeeting.CREATOR.createFromParcel(`in`))
            }

            return MeetingPage(
                totalSize = totalSize,
                continuationKey = continuationKey,
                meetings = meetings
            )
        }

        override fun newArray(size: Int): Array<MeetingPage?> {
            return arrayOfNulls(size)
        }
    }
}
