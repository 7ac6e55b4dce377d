/*
 * One Gson-parsed FAQ question and answer with optional primary and secondary link lists, plus a
 * collapsed flag held on the object; perform checks both texts and every link, and equality,
 * hashing and toString cover all five fields.
 */
package faq.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName
import java.util.Objects

class FaqQuestionAndAnswer : ActionCallback {

    @SerializedName("question")
    lateinit var question: String

    @SerializedName("answer")
    lateinit var answer: String

    @SerializedName("primary_cta_links")
    var primaryCtaLinks: List<Amount>? = null

    @SerializedName("secondary_cta_links")
    var secondaryCtaLinks: List<Amount>? = null

    var collapsed = false

    /**
     * Checks that the required fields were parsed, including those of every link.
     */
    override fun perform() {
        Objects.requireNonNull(question)
        Objects.requireNonNull(answer)
        // Absent link lists are null and skipped; present ones have each link checked.
        primaryCtaLinks?.forEach { it.perform() }
        secondaryCtaLinks?.forEach { it.perform() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaqQuestionAndAnswer) return false
        if (question != other.question) return false
        if (answer != other.answer) return false
        if (primaryCtaLinks != other.primaryCtaLinks) return false
        if (secondaryCtaLinks != other.secondaryCtaLinks) return false
        // Equality and the hash include collapsed, so toggling it changes both, and an entry
        // changed while held in a hash set or as a map key can no longer be found there.
        if (collapsed != other.collapsed) return false
        return true
    }

    override fun hashCode(): Int {
        var result = question.hashCode()
        result = 31 * result + answer.hashCode()
        result = 31 * result + (primaryCtaLinks?.hashCode() ?: 0)
        result = 31 * result + (secondaryCtaLinks?.hashCode() ?: 0)
        result = 31 * result + collapsed.hashCode()
        return result
    }

    override fun toString(): String {
        return "FaqQuestionAndAnswer(question=$question, answer=$answer, primaryCtaLinks=$primaryCtaLinks, secondaryCtaLinks=$secondaryCtaLinks, collapsed=$collapsed)"
    }
}
