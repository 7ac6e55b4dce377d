package app.prebooking

import app.callbacks4.ActionCallback
import app.encoding.ResultMapper
import com.google.gson.annotations.SerializedName
import java.util.Objects

data class PreBookedMeetingDetailsEnvelope(
    @SerializedName("meetings") val meetings: List<PreBookedMeetingDetails>
) : ActionCallback {
	/**
	 * Only the list reference is checked; the meetings inside it are not validated here.
	 */
	override fun perform() {
		// Fields set by reflection can still be null despite their types
		Objects.requireNonNull(meetings)
	}

	override fun toString(): String {
		return ResultMapper.joinWithList("PreBookedMeetingDetailsEnvelope(meetings=", ")", meetings)
	}
}
