/*
 * Gson-parsed FAQ answers with optional call-to-action items; perform checks every
 * question-and-answer entry and, when present, every item, and equality and hashing include both
 * lists.
 */
package faq.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

class FaqContent : ActionCallback {

    @SerializedName("contents")
    lateinit var contents: List<FaqQuestionAndAnswer>

    @SerializedName("cta_items")
    var ctaItems: List<FaqCtaItem>? = null

    /**
     * Checks that the required fields were parsed, including those of every nested item.
     */
    override fun perform() {
        contents.forEach { it.perform() }
        // A missing cta_items field leaves this null, and the check is skipped.
        ctaItems?.forEach { it.perform() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaqContent) return false
        if (contents != other.contents) return false
        if (ctaItems != other.ctaItems) return false
        return true
    }

    override fun hashCode(): Int {
        var result = contents.hashCode()
        // A null list adds 0, so with contents hashing to h the result is 31 * h.
        result = 31 * result + (ctaItems?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FaqContent(faqQuestionAndAnswers=$contents, faqCtas=$ctaItems)"
    }
}
