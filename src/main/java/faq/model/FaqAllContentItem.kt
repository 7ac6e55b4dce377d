/*
 * One Gson-parsed FAQ entry: a question and answer with the ids and titles of its category and
 * subcategory. All seven fields are lateinit strings, so perform confirms each was set, and
 * equals, hashCode and toString compare, mix and print all seven.
 */
package faq.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class FaqAllContentItem : ActionCallback {

    @SerializedName("id")
    private lateinit var id: String

    @SerializedName("question")
    private lateinit var question: String

    @SerializedName("answer")
    private lateinit var answer: String

    @SerializedName("category_id")
    private lateinit var categoryId: String

    @SerializedName("category_title")
    private lateinit var categoryTitle: String

    @SerializedName("sub_category_id")
    private lateinit var subcategoryId: String

    @SerializedName("sub_category_title")
    private lateinit var subcategoryTitle: String

    /**
     * Checks that the required fields were parsed.
     */
    override fun perform() {
        // id is checked here too. equals, hashCode and toString all read id, so they throw if it
        // was never set.
        Objects.requireNonNull(id)
        // Reading an unset lateinit field throws before requireNonNull runs, so the first missing
        // field in this order is the one the exception names.
        Objects.requireNonNull(question)
        Objects.requireNonNull(answer)
        Objects.requireNonNull(categoryId)
        Objects.requireNonNull(categoryTitle)
        Objects.requireNonNull(subcategoryId)
        Objects.requireNonNull(subcategoryTitle)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaqAllContentItem) return false
        // Items match only when all seven strings are equal, so the same id with another answer
        // counts as a different item.
        if (id != other.id) return false
        if (question != other.question) return false
        if (answer != other.answer) return false
        if (categoryId != other.categoryId) return false
        if (categoryTitle != other.categoryTitle) return false
        if (subcategoryId != other.subcategoryId) return false
        if (subcategoryTitle != other.subcategoryTitle) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, wrapping on Int overflow;
        // with id hashing to 1 and question to 2, the first two steps give 31 * 1 + 2 = 33.
        var result = id.hashCode()
        result = 31 * result + question.hashCode()
        result = 31 * result + answer.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + categoryTitle.hashCode()
        result = 31 * result + subcategoryId.hashCode()
        result = 31 * result + subcategoryTitle.hashCode()
        return result
    }

    override fun toString(): String {
        return "FaqAllContentItem(id=$id, question=$question, answer=$answer, categoryId=$categoryId, categoryTitle=$categoryTitle, subcategoryId=$subcategoryId, subcategoryTitle=$subcategoryTitle)"
    }
}
