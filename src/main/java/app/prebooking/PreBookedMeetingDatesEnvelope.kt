/*
 * Holds the "dates" list read from JSON; perform passes the call to each entry in list order, so
 * an empty list does nothing.
 */
package app.prebooking

import app.callbacks4.ActionCallback
import app.encoding.ResultMapper
import com.google.gson.annotations.SerializedName

data class PreBookedMeetingDatesEnvelope(
	@SerializedName("dates") val dates: List<PreBookedMeetingDate>
) : ActionCallback {
	override fun perform() {
		dates.forEach { it.perform() }
	}

	override fun toString(): String {
		return ResultMapper.joinWithList("PreBookedMeetingDatesEnvelope(dates=", ")", dates)
	}
}
