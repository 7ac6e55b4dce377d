/*
 * Draws a tooltip: a rounded rectangle with a triangular arrow pointing up or down at
 * anchorOffset, all in one colour from resources. onBoundsChange records the width and the body's
 * bottom edge. draw uses these to place the body and rebuild the arrow path, then passes the
 * bounds height to onHeightChanged. The body fills the space between two strips of arrowHeight at
 * the top and bottom, inset horizontally by margin, so the arrow fits in either direction.
 */
package app.ui.widget

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.fragment.app.FragmentActivity
import app.ui2.ArrowDirection
import app.ui2.PositionUpdater
import com.cydalia.ncc.R

class ArrowTooltipDrawable(
    context: FragmentActivity,
    private val arrowDirection: ArrowDirection,
    private val anchorOffset: Float,
    private val onHeightChanged: PositionUpdater?
) : Drawable() {
    private val paint = Paint()
    private val bodyRect = RectF()
    private val arrowPath = Path()
    private val arrowWidth: Int
    private val arrowHeight: Int
    private val cornerRadius: Float
    private val margin: Int
    private var width = 0
    private var bodyBottom = 0

    init {
        arrowPath.fillType = Path.FillType.EVEN_ODD
        with(context.resources) {
            arrowWidth = getDimensionPixelSize(R.dimen.ncc_guidance_tip_arrow_width)
            arrowHeight = getDimensionPixelSize(R.dimen.ncc_guidance_tip_arrow_height)
            cornerRadius = getDimensionPixelSize(
                R.dimen.ncc_guidance_tip_corner_radius
            ).toFloat()
            margin = getDimensionPixelSize(R.dimen.ncc_margin_medium)
        }
        paint.isAntiAlias = true
        paint.color = context.getColor(R.color.ncc_guidance_tip_background)
    }

    override fun draw(
        canvas: Canvas
    ) {
        // For height 100 and arrowHeight 10, the body covers y 10 to 90.
        bodyRect.set(margin.toFloat(), arrowHeight.toFloat(), width - margin.toFloat(), bodyBottom.toFloat())
        canvas.drawRoundRect(bodyRect, cornerRadius, cornerRadius, paint)
        arrowPath.reset()
        val top = arrowHeight.toFloat()
        val bottom = bodyBottom.toFloat()
        val halfW = (arrowWidth / 2).toFloat()
        // anchorOffset is the tip's x; with anchorOffset 50 and arrowWidth 20 the base runs from
        // 40 to 60 and the tip is at 50.
        val leftStart = anchorOffset - halfW
        // DOWN puts the base on the body's bottom edge with the tip arrowHeight below it;
        // otherwise the base is on the top edge at y=arrowHeight and the tip is at y=0.
        if (arrowDirection == ArrowDirection.DOWN) {
            arrowPath.moveTo(leftStart, bottom)
            arrowPath.rLineTo(arrowWidth.toFloat(), 0f)
            arrowPath.rLineTo(-(arrowWidth.toFloat() / 2), top)
            arrowPath.rLineTo(-(arrowWidth.toFloat() / 2), -top)
        } else {
            arrowPath.moveTo(leftStart, top)
            arrowPath.rLineTo(arrowWidth.toFloat(), 0f)
            arrowPath.rLineTo(-halfW, -top)
            arrowPath.rLineTo(-halfW, top)
        }
        arrowPath.close()
        canvas.drawPath(arrowPath, paint)
        // Called on every draw, not only when the height changes.
        onHeightChanged?.invoke(bounds.height())
    }

    override fun getOpacity(): Int {
        // Translucent because the corners and the area beside the arrow stay transparent.
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        width = bounds.width()
        bodyBottom = this.bounds.height() - arrowHeight
        super.onBoundsChange(bounds)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
}
