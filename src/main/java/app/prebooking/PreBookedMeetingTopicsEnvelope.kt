/*
 * Wraps the "topics" array; perform checks each topic's title in list order, throwing on the first
 * one that is null.
 */
package app.prebooking

import app.callbacks4.ActionCallback
import app.encoding.ResultMapper
import com.google.gson.annotations.SerializedName

data class PreBookedMeetingTopicsEnvelope(
    @SerializedName("topics") val topics: List<PreBookedMeetingTopic>
) : ActionCallback {
	override fun perform() {
		topics.forEach { it.perform() }
	}

	override fun toString(): String {
		return ResultMapper.joinWithList("PreBookedMeetingTopicsEnvelope(topics=", ")", topics)
	}
}
