package faq.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * A call-to-action link under a FAQ answer: the button [title], the [url] it opens and the
 * [interactionLabel] that analytics reports for the tap.
 */
class Amount : ActionCallback {

    @SerializedName("title")
    lateinit var title: String

    @SerializedName("url")
    lateinit var url: String

    @SerializedName("interaction_label")
    lateinit var interactionLabel: Label

    /** How a tap on the link is reported: a plain link, a page outside the app or one inside it. */
    enum class Label {
        LINK,
        OFFSITE,
        ONSITE
    }

    /**
     * Checks that the required fields were parsed.
     */
    override fun perform() {
        Objects.requireNonNull(title)
        Objects.requireNonNull(url)
        Objects.requireNonNull(interactionLabel)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Amount) return false
        if (title != other.title) return false
        if (url != other.url) return false
        return interactionLabel == other.interactionLabel
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + interactionLabel.hashCode()
        return result
    }

    override fun toString(): String {
        return "Amount(title=$title, url=$url, interactionLabel=$interactionLabel)"
    }
}
