package app.formatting

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.text.style.LeadingMarginSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.core.content.res.ResourcesCompat
import com.cydalia.ncc.R
import ui.controls.TypefaceSpan

/**
 * Parses the HTML with the ordered-list handler and trims surrounding whitespace. It then restyles
 * bullets and enlarged text.
 */
fun String.formatHtml(context: Context): SpannableString {

    val text = Html.fromHtml(
        this,
        Html.FROM_HTML_MODE_COMPACT, null, OrderedListTagHandler()
    ).trim()
    val spannable = SpannableString.valueOf(text)

    val ulListBulletSpans: Array<BulletSpan> =
        spannable.getSpans(0, spannable.length - 1, BulletSpan::class.java)
    // Each default bullet is replaced by a 30 px indent plus a bullet with a 30 px gap over the
    // same range. The old span is removed last because its start and end are read first.
    for (i in ulListBulletSpans.indices) {
        spannable.setSpan(
            LeadingMarginSpan.Standard(30, 0),
            spannable.getSpanStart(ulListBulletSpans[i]),
            spannable.getSpanEnd(
                ulListBulletSpans[i]
            ),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannable.setSpan(
            BulletSpan(30),
            spannable.getSpanStart(ulListBulletSpans[i]),
            spannable.getSpanEnd(
                ulListBulletSpans[i]
            ),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannable.removeSpan(ulListBulletSpans[i])
    }

    val spans = spannable.getSpans(0, spannable.length - 1, RelativeSizeSpan::class.java)

    // Only text enlarged by more than 1.1 times gets the bold font. Sizes of 1.1 or less keep
    // their style.
    val filteredSpans =
        spans.filter { span -> span.sizeChange > 1.1f }

    filteredSpans.forEach {
        val typeface =
            ResourcesCompat.getFont(context, R.font.ncc_fonts_large_bold)

        // Only the first style span over that range is removed before the typeface span is set.
        val span = spannable.getSpans(
            spannable.getSpanStart(it),
            spannable.getSpanEnd(it),
            StyleSpan::class.java
        ).firstOrNull()
        span?.let { spannable.removeSpan(span) }

        spannable.setSpan(
            TypefaceSpan(typeface!!),
            spannable.getSpanStart(it),
            spannable.getSpanEnd(it),
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }
    return spannable
}
