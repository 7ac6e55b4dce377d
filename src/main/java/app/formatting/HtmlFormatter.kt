package app.formatting

import android.content.Context
import android.text.Html
import android.text.SpannableStringBuilder
import app.advisors.ui.HtmlImageGetter

/**
 * Turns the HTML of chat-bot messages into styled text for a TextView, the way FAQ answers are
 * read: images through [HtmlImageGetter] and numbered lists through [OrderedListTagHandler].
 * Paragraph and line breaks that HTML leaves at the end are cut off, so the message bubble ends
 * with its last word.
 */
object HtmlFormatter {

    @JvmStatic
    fun formatHtml(context: Context, html: String?): CharSequence {
        if (html.isNullOrEmpty()) return ""
        val spanned = SpannableStringBuilder(
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT, HtmlImageGetter(context), OrderedListTagHandler())
        )
        var end = spanned.length
        while (end > 0 && spanned[end - 1].isWhitespace()) end--
        return spanned.subSequence(0, end)
    }
}
