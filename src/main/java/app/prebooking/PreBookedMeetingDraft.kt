/*
 * Holds the fields of a meeting draft as private vals named for JSON keys; with no getters and no
 * methods, its values are reachable only by reflection, such as Gson's.
 */
package app.prebooking

import java.time.LocalDateTime
import com.google.gson.annotations.SerializedName

class PreBookedMeetingDraft(
    @SerializedName("additional_info") private val additionalInfo: String?,
    @SerializedName("topic_code") private val topicCode: String?,
    @SerializedName("meeting_start_time") private val meetingStartTime: LocalDateTime?,
    @SerializedName("advisor") private val advisor: String?,
    @SerializedName("online") private val online: Boolean,
    @SerializedName("location") private val location: String?
)
