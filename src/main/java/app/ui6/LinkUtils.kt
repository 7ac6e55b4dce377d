/*
 * Swaps every URLSpan in the TextView's text for a LinkClickSpan over the same range, so link
 * clicks go to onLinkClick with the chosen styling.
 */
package app.ui6

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import com.cydalia.ncc.R

fun TextView.linkify(
    movement: Boolean = true,
    onLinkClick: ((String) -> Unit)?,
    @ColorRes linkColorRes: Int = R.color.ncc_linktext,
    underlined: Boolean = false,
    boldText: Boolean = false
) {
    val spannable = SpannableStringBuilder.valueOf(text)
    // The span array is fetched once before the loop, so the removals inside it do not change what
    // is iterated.
    for (urlSpan in spannable.getSpans(0, spannable.length, URLSpan::class.java)) {
        spannable.setSpan(
            LinkClickSpan(onLinkClick, urlSpan, this, linkColorRes, underlined, boldText),
            spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.removeSpan(urlSpan)
    }
    text = spannable
    // Without LinkMovementMethod or another movement method, the TextView does not route touches
    // to the spans, so links are drawn but not clickable.
    if (movement)
        movementMethod = LinkMovementMethod.getInstance()
}
