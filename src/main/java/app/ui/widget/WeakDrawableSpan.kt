/*
 * Image span that keeps only a weak reference to the drawable it draws. On the first draw, or
 * after the drawable is collected, it fetches ImageSpan's drawable again and caches it, then draws
 * it shifted to the text's vertical centre.
 */
package app.ui.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

class WeakDrawableSpan(drawable: Drawable) : ImageSpan(drawable) {
    var drawableRef: WeakReference<Drawable>? = null

    override fun draw(
        canvas: Canvas, text: CharSequence,
        start: Int, end: Int,
        x: Float, top: Int,
        y: Int, bottom: Int,
        paint: Paint,
    ) {
        // Restoring to saveCount in finally undoes the translate even on the early return or an
        // exception.
        val saveCount = canvas.save()
        try {
            var b = drawableRef?.get()
            if (b == null) {
                b = drawable
                drawableRef = WeakReference(b)
            }
            if (b == null) return
            // Centres the drawable vertically on the font's height
            val transY = bottom - b.bounds.bottom -
                    (paint.fontMetricsInt.run { this.bottom - this.top } / 2 -
                            b.intrinsicHeight / 2)
            // Integer example: bottom 100, bounds.bottom 40, font height 30 and intrinsic height
            // 40 give 100 - 40 - (15 - 20) = 65.
            canvas.translate(x, transY.toFloat())
            b.draw(canvas)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }
}
