/*
 * Holds the advisor list plus a flag stored under "hide_first_available_advisor"; perform calls
 * perform on each advisor in order, and this class itself uses the flag only in toString.
 */
package app.prebooking

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

data class PreBookedMeetingPossibleAdvisors(
	@SerializedName("hide_first_available_advisor") val hideFirstAvailableAdvisor: Boolean,
	@SerializedName("advisors") val advisors: List<PreBookedMeetingAdvisor>
) : ActionCallback {
	override fun perform() {
		advisors.forEach { it.perform() }
	}

	override fun toString(): String {
		return "PreBookedMeetingPossibleAdvisors(" +
			"hideFirstAvailable=$hideFirstAvailableAdvisor" +
			", advisors=$advisors" +
			")"
	}
}
