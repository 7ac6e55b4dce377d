/*
 * Holds the message-thread reference decoded by Gson from a notification's parameters, with value
 * equality over id, category and topic.
 */
package notifications3

import com.google.gson.annotations.SerializedName
class NotificationMessageThread {
    @SerializedName("id")
    val id: Long = 0L

    @SerializedName("category")
    val category: String? = null

    @SerializedName("topic")
    val topic: String? = null

    /**
     * Absent keys keep the defaults of 0 and null, so e.g. {"id":5} is invalid while
     * {"id":5,"category":"x"} is valid; topic is optional.
     */
    fun isValid(): Boolean = id != 0L && category != null

    override fun toString(): String =
        "NotificationMessageThread(id=$id, category=$category, topic=$topic)"

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationMessageThread) return false

        if (id != other.id) return false
        if (category != other.category) return false
        if (topic != other.topic) return false

        return true
    }

    final override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (category?.hashCode() ?: 0)
        result = 31 * result + (topic?.hashCode() ?: 0)
        return result
    }
}
