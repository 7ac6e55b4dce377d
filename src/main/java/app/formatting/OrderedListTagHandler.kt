/*
 * Turns the bullet spans inside an HTML ordered list into numbered spans, using start and end
 * offsets kept in fields between the opening and closing tag calls.
 */
package app.formatting

import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.BulletSpan
import org.xml.sax.XMLReader

class OrderedListTagHandler : Html.TagHandler {
    private var listStart = 0
    private var listEnd = 0

    override fun handleTag(
        opening: Boolean, tag: String, output: Editable,
        xmlReader: XMLReader?,
    ) {
        // Tags match case-insensitively; any tag other than ol is left alone.
        if (tag.lowercase() == "ol") {
            if (opening) listStart = output.length
            else listEnd = output.length - 1

            if (!opening) {
                //the list has ended so handle the spans inside
                val ulListBulletSpans: Array<BulletSpan> = output.getSpans(
                    listStart,
                    listEnd, BulletSpan::class.java
                )
                var i = 0
                // Bullets are numbered 1, 2, 3 in the order getSpans returns them, each keeping
                // its own start and end, so a three-item list shows "1." to "3.".
                for (bulletSpan in ulListBulletSpans) {

                    ++i // We need number to start at 1
                    val start = output.getSpanStart(bulletSpan)
                    val end = output.getSpanEnd(bulletSpan)
                    output.removeSpan(bulletSpan)
                    output.setSpan(
                        OrderedListNumberSpan(i),
                        start, end,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }
}
