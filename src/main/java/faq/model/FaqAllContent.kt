/*
 * A Gson-parsed FAQ page that lists every question under one id; perform checks that the id was
 * set and runs each item's own check, and equality and hashing use the id and the item list.
 */
package faq.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class FaqAllContent : ActionCallback {

    @SerializedName("id")
    private lateinit var id: String

    @SerializedName("contents")
    private lateinit var contents: List<FaqAllContentItem>

    /**
     * Checks that the required fields were parsed, including those of every item.
     */
    override fun perform() {
        Objects.requireNonNull(id)
        // An empty list passes; the first item with an unset field stops the check by throwing.
        contents.forEach { it.perform() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaqAllContent) return false
        if (id != other.id) return false
        if (contents != other.contents) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + contents.hashCode()
        return result
    }

    override fun toString(): String {
        return "FaqAllContent(id=$id, faqAllContent=$contents)"
    }
}
