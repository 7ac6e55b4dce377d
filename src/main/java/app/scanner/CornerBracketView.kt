/*
 * Base view that draws L-shaped brackets at the four corners of a rectangle a subclass supplies,
 * and of a second optional rectangle when one is returned. onDraw asks the subclass for both
 * rectangles on every draw, sizes the bracket arms from the basic one, and hands each rectangle to
 * drawCorners, which strokes four open paths with one shared Paint.
 */
package app.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.cydalia.ncc.R as NccResources
import kotlin.math.min

abstract class CornerBracketView(context: Context, attributes: AttributeSet?) : View(context, attributes) {
	/**
	 * Arm length in pixels. onDraw recomputes it on every draw, and drawCorners reads it, so
	 * drawCorners depends on onDraw having set it first.
	 */
	var cornerSize: Double = 0.0
	val cornerColor: Int
	val paint: Paint

	init {
		this.cornerColor = context.getColor(NccResources.color.ncc_white)
		this.paint = Paint(Paint.ANTI_ALIAS_FLAG)
	}

	abstract fun getBasicRect(): Rect
	abstract fun getQrRect(): Rect?

	final override fun onDraw(canvas: Canvas) {
		val qrRect = this.getQrRect()
		val rect = this.getBasicRect()
		// The arm is 10% of the basic rectangle's shorter side, so a 400x300 rectangle gives 30
		// px. The optional second rectangle reuses this same length.
		this.cornerSize = min(rect.width().toDouble(), rect.height().toDouble()) * 0.1
		val i = this.cornerColor
		this.drawCorners(rect, i, canvas)
		if (qrRect != null) {
			this.drawCorners(qrRect, i, canvas)
		}
	}

	fun drawCorners(rect: Rect, color: Int, canvas: Canvas) {
		val arrayList = ArrayList<Path>()
		val path: Path = Path()
		val strokeWidth = 4.0f
		this.paint.color = color
		this.paint.strokeWidth = strokeWidth
		this.paint.pathEffect = CornerPathEffect(2.0f)
		this.paint.style = Paint.Style.STROKE
		// Every side moves out by 12 px (three stroke widths), so the brackets sit just outside
		// the rectangle. This changes the passed Rect itself.
		val i = (3.0f * strokeWidth).toInt()
		rect.left -= i
		rect.right += i
		rect.top -= i
		rect.bottom += i
		path.reset()
		// Each path starts cornerSize along the horizontal edge, runs to the corner, then runs
		// cornerSize along the vertical edge.
		path.moveTo((rect.left.toDouble() + cornerSize).toFloat(), rect.top.toFloat())
		path.lineTo(rect.left.toFloat(), rect.top.toFloat())
		path.lineTo(rect.left.toFloat(), (rect.top.toDouble() + cornerSize).toFloat())
		arrayList.add(path)
		val path2: Path = Path()
		path2.moveTo((rect.right.toDouble() - cornerSize).toFloat(), rect.top.toFloat())
		path2.lineTo(rect.right.toFloat(), rect.top.toFloat())
		path2.lineTo(rect.right.toFloat(), (rect.top.toDouble() + cornerSize).toFloat())
		arrayList.add(path2)
		val path3: Path = Path()
		path3.moveTo((rect.left.toDouble() + cornerSize).toFloat(), rect.bottom.toFloat())
		path3.lineTo(rect.left.toFloat(), rect.bottom.toFloat())
		path3.lineTo(rect.left.toFloat(), (rect.bottom.toDouble() - cornerSize).toFloat())
		arrayList.add(path3)
		val path4: Path = Path()
		path4.moveTo((rect.right.toDouble() - cornerSize).toFloat(), rect.bottom.toFloat())
		path4.lineTo(rect.right.toFloat(), rect.bottom.toFloat())
		path4.lineTo(rect.right.toFloat(), (rect.bottom.toDouble() - cornerSize).toFloat())
		path4.lineTo(rect.right.toFloat(), (rect.bottom.toDouble() - cornerSize).toFloat())
		arrayList.add(path4)
		val iterator = arrayList.iterator()
		while (iterator.hasNext()) canvas.drawPath(iterator.next(), this.paint)
	}
}
