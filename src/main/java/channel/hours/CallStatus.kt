package channel.hours

import com.google.gson.annotations.SerializedName
/**
 * Status of a contact channel (phone line or chat) as the channel-status endpoints return it:
 * whether it is open, why it is closed, and its weekly opening hours. Chat channels also carry
 * the title and description to show and whether the channel is offered at all.
 */
data class CallStatus(
    @SerializedName("status") val status: Status,
    @SerializedName("openingHours") val openingHours: ChannelWeeklyOpeningHours,
    @SerializedName("message") val message: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("active") private val active: Boolean? = null,
) {

    enum class Status {
        OPEN,
        CLOSED_OUTSIDE_OPENING_HOURS,
        CLOSED_EMERGENCY_CLOSED
    }

    /** Whether the channel is offered; a status without the flag counts as offered. */
    val isActive: Boolean
        get() = active != false

    /** Same as [status]. */
    val state: Status
        get() = status

    /** Same as [openingHours]. */
    val hours: ChannelWeeklyOpeningHours
        get() = openingHours

    /** Same as [openingHours]. */
    val weeklyOpeningHours: ChannelWeeklyOpeningHours
        get() = openingHours
}
