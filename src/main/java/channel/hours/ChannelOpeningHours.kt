/*
 * Holds one day's hours from JSON: an open flag and since/until strings turned into LocalTime on
 * each read.
 */
package channel.hours

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.time.LocalTime

data class ChannelOpeningHours(
    @SerializedName("open") private val open: Boolean = false,
    @SerializedName("since") private val since: String,
    @SerializedName("until") private val until: String,
) : ActionCallback {

    override fun perform() {
        since.toString()
        until.toString()
    }

    val sinceTime: LocalTime
        get() {
            // Parsed anew on every call; text not in ISO form such as 09:30 throws
            // DateTimeParseException.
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
