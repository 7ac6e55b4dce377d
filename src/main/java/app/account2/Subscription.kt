/*
 * One subscription entry from JSON, with a type, title and enabled flag. perform checks that type
 * and title arrived, and equality covers all three fields.
 */
package app.account2

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName
class Subscription : ActionCallback {

    @SerializedName("type")
    var type: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("enabled")
    internal var enabled: Boolean = false

    /** The subscription's key, its type (for example "sms"). */
    val id: String?
        get() = type

    var isEnabled: Boolean
        get() = enabled
        set(enabledStatus) {
            this.enabled = enabledStatus
        }

    /**
     * The predicate ignores the entry. This returns the first AccountSelector entry when type is
     * "chats", and null otherwise or when there are no entries.
     */
    fun findChats(): AccountSelector? {

        return AccountSelector.entries.find { "chats" == type }
    }

    override fun perform() {

        Preconditions.assertNotNull(type, "type")

        Preconditions.assertNotNull(title, "title")
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }
        if (other !is Subscription) {
            return false
        }
        if (type != other.type || title!= other.title || enabled!= other.enabled) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {

        // type and title go through !!, so hashing throws on an entry whose type or title is null.
        var hash = type!!.hashCode()
        hash = 31 * hash + title!!.hashCode()
        hash = 31 * hash + enabled.hashCode()
        return hash
    }

    override fun toString(): String {

        return "Subscription(" +
                "type=" + type +
                ", title=" + title +
                ", enabled=" + enabled +
                ")"
    }
}
