package textstyle

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan

/**
 * Marks search matches in suggestion texts.
 */
object HighlightUtils {

    /**
     * [text] with every occurrence of [query] (ignoring case) set in bold. A blank query leaves the
     * text plain.
     */
    @JvmStatic
    fun highlight(text: String, query: String): CharSequence {
        val spannable = SpannableString(text)
        if (query.isBlank()) {
            return spannable
        }
        val haystack = text
        val needle = query
        var start = haystack.indexOf(needle, ignoreCase = true)
        while (start >= 0) {
            val end = start + needle.length
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = haystack.indexOf(needle, end, ignoreCase = true)
        }
        return spannable
    }
}
