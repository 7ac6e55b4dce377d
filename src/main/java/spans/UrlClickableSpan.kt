package spans

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/**
 * Stands in for a URLSpan of [textView]'s text: a tap hands the span's URL to [onUrlClick] instead of
 * opening it, and the link is drawn underlined in the text view's link colour.
 */
class UrlClickableSpan(
    private val onUrlClick: (String) -> Unit,
    private val span: URLSpan,
    private val textView: TextView,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onUrlClick(span.url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = textView.linkTextColors?.defaultColor ?: ds.linkColor
    }
}
