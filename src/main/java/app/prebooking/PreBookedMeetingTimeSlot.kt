/*
 * Represents one bookable time slot, read from JSON by Gson and passed between Android components
 * as a Parcelable. perform checks the two times that the type declares non-null, writeToParcel
 * writes four values in order, and the nested creator, published as CREATOR, reads them back in
 * the same order.
 */
package app.prebooking

import android.os.Parcel
import android.os.Parcelable
import app.callbacks4.ActionCallback
import app.parcel.readLocalDateTime
import app.parcel.writeLocalDateTime
import java.time.LocalDateTime
import java.util.Objects
import com.google.gson.annotations.SerializedName

data class PreBookedMeetingTimeSlot(
	@SerializedName("bookable_employee") val employeeId: String?,
	@SerializedName("branch") val branch: String?,
	@SerializedName("start_time") val startTime: LocalDateTime,
	@SerializedName("end_time") val endTime: LocalDateTime
) : ActionCallback, Parcelable {
	/**
	 * Only the times are checked because employeeId and branch are nullable; a slot missing both
	 * times fails on endTime first.
	 */
	override fun perform() {
		// Fields set by reflection can still be null despite their types
		Objects.requireNonNull(endTime)
		Objects.requireNonNull(startTime)
	}

	override fun toString(): String {
		return "PreBookedMeetingTimeSlot(" +
			"employeeId=$employeeId" +
			", branch=$branch" +
			", startTime=$startTime" +
			", endTime=$endTime" +
			")"
	}

	override fun describeContents(): Int = 0

	/**
	 * Order is employeeId, branch, startTime, endTime, matching createFromParcel;
	 * Parcel.writeString accepts the null strings.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(employeeId)
		dest.writeString(branch)
		writeLocalDateTime(startTime, dest)
		writeLocalDateTime(endTime, dest)
	}

	class PreBookedMeetingTimeSlotCreator : Parcelable.Creator<PreBookedMeetingTimeSlot> {
		override fun createFromParcel(parcel: Parcel): PreBookedMeetingTimeSlot {
			return PreBookedMeetingTimeSlot(
				employeeId = parcel.readString(),
				branch = parcel.readString(),
				startTime = readLocalDateTime(parcel),
				endTime = readLocalDateTime(parcel))
		}

		override fun newArray(size: Int): Array<PreBookedMeetingTimeSlot?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<PreBookedMeetingTimeSlot> = PreBookedMeetingTimeSlotCreator()
	}
}
