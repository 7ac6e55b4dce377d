/*
 * Wraps the "time_slots" array; perform runs each slot's null checks in list order, so the first
 * slot missing a time throws and the rest go unchecked.
 */
package app.prebooking

import app.callbacks4.ActionCallback
import app.encoding.ResultMapper
import com.google.gson.annotations.SerializedName

data class PreBookedMeetingTimeSlotsEnvelope(
    @SerializedName("time_slots") val timeSlots: List<PreBookedMeetingTimeSlot>
) : ActionCallback {
	override fun perform() {
		timeSlots.forEach { it.perform() }
	}

	override fun toString(): String {
		return ResultMapper.joinWithList("PreBookedMeetingTimeSlotsEnvelope(timeslots=", ")", timeSlots)
	}
}
