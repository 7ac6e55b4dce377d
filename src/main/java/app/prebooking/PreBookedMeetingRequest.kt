/*
 * Describes a booking request as private fields named for JSON keys, readable only by reflection
 * such as Gson's; topic code and start time are non-null here, unlike in PreBookedMeetingDraft.
 */
package app.prebooking

import java.time.LocalDateTime
import com.google.gson.annotations.SerializedName

class PreBookedMeetingRequest(
    @SerializedName("additional_info") private val additionalInfo: String?,
    @SerializedName("topic_code") private val topicCode: String,
    @SerializedName("advisor") private val advisor: String?,
    @SerializedName("location") private val location: String?,
    @SerializedName("phone_number") private val phoneNumber: String?,
    @SerializedName("email_address") private val emailAddress: String?,
    @SerializedName("meeting_start_time") private val meetingStartTime: LocalDateTime,
    @SerializedName("online") private val online: Boolean,
    @SerializedName("email_confirmation") private val emailConfirmation: Boolean
) {
	/**
	 * Not a constructor parameter, so every request carries false under this key.
	 */
	@SerializedName("device_push_notification") private val devicePushNotification = false
}
