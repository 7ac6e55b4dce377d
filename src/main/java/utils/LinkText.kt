package utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import app.payment.fees.ClickableLinkSpan

/**
 * Makes the first occurrence of [linkText] in [text] a link that runs [onClick] (in the app's link
 * colour). Without [linkText] in [text], the text is returned unchanged.
 */
fun makeLinkClickable(context: Context, text: SpannableStringBuilder, linkText: String, onClick: () -> Unit): SpannableStringBuilder {
    val start = text.indexOf(linkText)
    if (linkText.isEmpty() || start < 0) {
        return text
    }
    text.setSpan(ClickableLinkSpan(context, linkText, onClick), start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return text
}
