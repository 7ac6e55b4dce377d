/*
 * Holds one notice read by Gson: an id, a channel, a localised title and message, a status and
 * tags. perform checks the alert and fails on the first bad field: the id and channel must not be
 * empty, and the other fields must not be null. It then calls perform on the title, the message
 * and the status. Equality and hashCode use all six fields.
 */
package notice.model

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import java.util.Objects
import com.google.gson.annotations.SerializedName

class Alert(

    @field:SerializedName("id")
    val alertId: String,

    @field:SerializedName("channel")
    private val channel: String,

    @field:SerializedName("title")
    val title: LocalisedText,

    @field:SerializedName("message")
    val message: LocalisedText,

    @field:SerializedName("status")
    val status: AlertStatus,

    @field:SerializedName("tags")
    val tags: List<String>
) : ActionCallback {

    override fun perform() {
        Preconditions.assertNotNull(alertId, null)
        // require throws IllegalArgumentException, so an empty id such as "" stops the check
        // before the channel is tested.
        require(alertId.length > 0) { "assertNonEmpty" }
        Preconditions.assertNotNull(channel, null)
        require(channel.length > 0) { "assertNonEmpty" }
        // Gson can leave non-null Kotlin fields null when a key is missing, so these checks catch
        // that at runtime.
        Objects.requireNonNull(title)
        Objects.requireNonNull(message)
        Objects.requireNonNull(status)
        Objects.requireNonNull(tags)
        title.perform()
        message.perform()
        status.perform()
    }

    override fun equals(other: Any?) = this === other || (other is Alert
            && alertId == other.alertId
            && channel == other.channel
            && title == other.title
            && message == other.message
            && status == other.status
            && tags == other.tags)

    /**
     * Each field is folded in as 31 * result + hash, so a change in field order changes the hash.
     */
    override fun hashCode() = 31.let {
        var result = alertId.hashCode()
        result = it * result + channel.hashCode()
        result = it * result + title.hashCode()
        result = it * result + message.hashCode()
        result = it * result + status.hashCode()
        result = it * result + tags.hashCode()
        result
    }

    override fun toString() = "Alert(id=$alertId, channel=$channel, title=$title, " +
            "message=$message, status=$status, tags=$tags)"

    /**
     * Returns the same list as tags.
     */
    fun getTagNames() = tags
}
