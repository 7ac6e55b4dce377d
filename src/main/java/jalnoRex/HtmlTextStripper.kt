/*
 * Turns HTML into plain text in compact mode, then cuts anything over 1000 characters to 1000 plus
 * "...", so 1500 becomes 1003.
 */
package jalnoRex

import android.text.Html

class HtmlTextStripper : TextStripper {

    override fun stripHtml(text: String): String {
        val spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
        var result = spanned.toString()
        if (result.length > 1000) {
            result = result.substring(0, 1000) + "..."
        }
        return result
    }
}
