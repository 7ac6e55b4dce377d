/*
 * Draws a list number such as "3." in a fixed 70-pixel leading margin that indents every line of
 * the list item.
 */
package app.formatting

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

class OrderedListNumberSpan(private val number: Int) :
    LeadingMarginSpan {
    override fun getLeadingMargin(first: Boolean): Int = 70

    override fun drawLeadingMargin(
        canvas: Canvas,
        paint: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // Only the paragraph's first line gets a number; wrapped lines keep just the indent.
        if (!first) {
            return
        }
        // The paint is shared with the text drawing, so its style is saved here and restored after
        // the number is drawn.
        val style = paint.style
        paint.style = Paint.Style.FILL
        val number = StringBuilder().append(number).append(".").toString()
        // Every number is placed by the width of the same fixed label
        val textWidth: Float = paint.measureText("4.")
        canvas.drawText(number, x + 40 * dir - textWidth / 2, bottom - paint.descent(), paint)
        paint.style = style
    }
}
