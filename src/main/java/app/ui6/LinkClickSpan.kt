/*
 * A ClickableSpan that replaces a URLSpan. A click passes that span's URL to the optional handler,
 * and drawing applies the given color resource, underline and fake bold.
 */
package app.ui6

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes

class LinkClickSpan(
    val onClickHandler: ((String) -> Unit)?,
    val urlSpan: URLSpan,
    val textView: TextView,
    @ColorRes val linkColorRes: Int,
    val underlined: Boolean,
    val boldText: Boolean
) : ClickableSpan() {

    override fun onClick(v: View) {
        // With a null handler a click does nothing; nothing here opens the URL itself.
        onClickHandler?.invoke(urlSpan.url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Resolved from the text view's context on each draw, after the default link styling from
        // super.
        ds.color = textView.context.getColor(linkColorRes)
        ds.isUnderlineText = underlined
        ds.isFakeBoldText = boldText
    }
}
