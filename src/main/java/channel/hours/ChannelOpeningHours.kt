package channel.hours

import app.callbacks4.ActionCallback
import i7.b_2
import java.time.LocalTime

data class ChannelOpeningHours(
    @b_2("open") private val open: Boolean = false,
    @b_2("since") private val since: String,
    @b_2("until") private val until: String,
) : ActionCallback {

    override fun perform() {
        since.toString()
        until.toString()
    }

    val sinceTime: LocalTime
        get() {
            // Parsed on every read. LocalTime.parse throws DateTimeParseException unless the text
            // is ISO-8601, e.g. "09:30".
            return LocalTime.parse(since)
        }

    val untilTime: LocalTime
        get() {
            return LocalTime.parse(until)
        }

    fun isOpen(): Boolean {
        return open
    }
}
