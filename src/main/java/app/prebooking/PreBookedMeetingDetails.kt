/*
 * Carries one booked meeting's details, filled by Gson from the JSON keys named in the annotations
 * and also passed between Android components as a Parcelable. writeToParcel flattens the seven
 * fields in a fixed order, and PreBookedMeetingCreator, published through CREATOR, rebuilds an
 * instance by reading them back in that same order.
 */
package app.prebooking

import android.os.Parcel
import android.os.Parcelable
import app.parcel.readLocalDateTime
import app.parcel.writeLocalDateTime
import java.time.LocalDateTime
import com.google.gson.annotations.SerializedName

data class PreBookedMeetingDetails(
	@SerializedName("id")
	val meetingId: Int,

	@SerializedName("meeting_start_time")
	val meetingStartTime: LocalDateTime?,

	@SerializedName("meeting_end_time")
	val meetingEndTime: LocalDateTime?,

	@SerializedName("online")
	val online: Boolean,

	@SerializedName("advisor_name")
	val advisorName: String?,

	@SerializedName("can_join")
	val canJoin: Boolean,

	@SerializedName("address")
	val address: String?,
) : Parcelable {
	override fun toString(): String {
		return "PreBookedMeetingDetails(" +
			"id=$meetingId" +
			", meetingStartTime=$meetingStartTime" +
			", meetingEndTime=$meetingEndTime" +
			", isOnline=$online" +
			", advisorName=$advisorName" +
			", canBeJoined=$canJoin" +
			", address=$address" +
			")"
	}

	override fun describeContents(): Int = 0

	/**
	 * The write order here must match the read order in createFromParcel field for field; swapping
	 * two lines would shift every later value read back.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(meetingId)
		writeLocalDateTime(meetingStartTime, dest)
		writeLocalDateTime(meetingEndTime, dest)
		// Booleans travel as ints: true is written as 1 and read back as true because 1 != 0.
		dest.writeInt(if (online) 1 else 0)
		dest.writeString(advisorName)
		dest.writeInt(if (canJoin) 1 else 0)
		dest.writeString(address)
	}

	class PreBookedMeetingCreator : Parcelable.Creator<PreBookedMeetingDetails> {
		override fun createFromParcel(parcel: Parcel): PreBookedMeetingDetails {
			return PreBookedMeetingDetails(
				meetingId = parcel.readInt(),
				meetingStartTime = readLocalDateTime(parcel),
				meetingEndTime = readLocalDateTime(parcel),
				online = parcel.readInt() != 0,
				advisorName = parcel.readString(),
				canJoin = (parcel.readInt() != 0),
				address = parcel.readString())
		}

		override fun newArray(size: Int): Array<PreBookedMeetingDetails?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PreBookedMeetingDetails> = PreBookedMeetingCreator()
	}
}
