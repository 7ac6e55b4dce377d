package faq.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * A contact channel that the FAQ content offers below its answers, and whether it is [enabled]
 * for the user.
 */
class FaqCtaItem : ActionCallback {

    @SerializedName("type")
    lateinit var type: Type

    @SerializedName("enabled")
    var enabled: Boolean = false

    /** The contact channels a FAQ can point to. */
    enum class Type {
        CHAT,
        CALL,
        MEETING,
        MESSAGE
    }

    /**
     * Checks that the channel was parsed.
     */
    override fun perform() {
        Objects.requireNonNull(type)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaqCtaItem) return false
        return type == other.type && enabled == other.enabled
    }

    override fun hashCode(): Int = 31 * type.hashCode() + enabled.hashCode()

    override fun toString(): String = "FaqCtaItem(type=$type, enabled=$enabled)"
}
