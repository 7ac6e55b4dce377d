/*
 * A Gson-parsed FAQ title with its list of categories; perform checks the title and each category,
 * and equality and hashing use both.
 */
package faq.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class FaqCategories : ActionCallback {

    @SerializedName("title")
    private lateinit var title: String
    @SerializedName("categories")
    lateinit var categories: List<FaqCategory>

    /**
     * Checks that the required fields were parsed, including those of every category.
     */
    override fun perform() {
        Objects.requireNonNull(title)
        // An empty list passes; a category whose id or title came back null makes the check throw.
        categories.forEach { it.perform() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaqCategories) return false
        if (title != other.title) return false
        if (categories != other.categories) return false
        return true
    }

    override fun hashCode(): Int {
        // With the title hashing to h and the list to k, the result is 31 * h + k.
        var result = title.hashCode()
        result = 31 * result + categories.hashCode()
        return result
    }

    override fun toString(): String {
        return "FaqCategories(faqTitle=$title, faqCategories=$categories)"
    }
}
