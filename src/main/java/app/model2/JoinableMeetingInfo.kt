package app.model2

import com.google.gson.annotations.SerializedName

/**
 * Body of a meeting's joinable-meeting-info call: the meeting's join details (MeetingApi).
 */
data class JoinableMeetingInfo(
    @SerializedName("meeting_info") val meetingInfo: MeetingInfo
) : ResultWrapper<MeetingInfo> {
    override fun value(): MeetingInfo = meetingInfo
}
