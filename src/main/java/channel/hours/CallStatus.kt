package channel.hours

import i7.b_2

/**
 * Status of a contact channel (phone line or chat) as the channel-status endpoints return it:
 * whether it is open, why it is closed, and its weekly opening hours. Chat channels also carry
 * the title and description to show and whether the channel is offered at all.
 */
data class CallStatus(
    @b_2("status") val status: Status,
    @b_2("openingHours") val openingHours: ChannelWeeklyOpeningHours,
    @b_2("message") val message: String? = null,
    @b_2("title") val title: String? = null,
    @b_2("description") val description: String? = null,
    @b_2("active") private val active: Boolean? = null,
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
