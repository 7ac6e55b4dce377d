/*
 * Draws a horizontal row of dots for step progress. Dots before the current position are drawn
 * with the selected paint at the normal radius. The current dot uses the selected radius, and
 * later dots use the normal paint. Radii and spacing come from display density (4, 5 and 12 dp),
 * while count, position and colors come from XML. Each public setter invalidates the view to
 * redraw it. onMeasure uses the same radii and spacing as onDraw, so the measured width matches
 * the drawn row.
 */
package com.cydalia.ncc

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min
import kotlin.math.roundToInt

class NccProgressIndicator : View {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // For example, at density 2 this gives a normal radius of 8 px, a selected radius of 10 px
        // and spacing of 24 px.
        _normalRadius = (4f * context.resources.displayMetrics.density).roundToInt()
        _selectedRadius = (5f * context.resources.displayMetrics.density).roundToInt()
        spacing = (12f * context.resources.displayMetrics.density).roundToInt()
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        _normalRadius = (4f * context.resources.displayMetrics.density).roundToInt()
        _selectedRadius = (5f * context.resources.displayMetrics.density).roundToInt()
        spacing = (12f * context.resources.displayMetrics.density).roundToInt()
        readAttributes(attrs)
    }

    // Backing values, written directly where no range check or redraw is wanted
    private var _count: Int = 1
    private var _position: Int = 0
    private var _normalRadius: Int = 0
    private var _selectedRadius: Int = 0

    var count: Int
    get() = _count
    set(value) {
        // The position is not clamped here; onDraw corrects it if it now lies past the last dot.
        _count = value
        invalidate()
    }

    var position: Int
    get() = _position
    set(value) {
        // Out-of-range values are ignored, so set count before moving the position to a new last
        // index.
        if (value in 0 until count) {
            _position = value
            invalidate()
        }
    }

    var normalRadius: Int
    get() = _normalRadius
    set(value) {
        _normalRadius = value
        invalidate()
    }

    var selectedRadius: Int
    get() = _selectedRadius
    set(value) {
        _selectedRadius = value
        invalidate()
    }

    private val spacing: Int

    private val normalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var normalColor: Int get() = normalPaint.color
    set(value) {
        normalPaint.color = value
        invalidate()
    }

    var selectedColor: Int get() = selectedPaint.color
    set(value) {
        selectedPaint.color = value
        invalidate()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.NccProgressIndicator, 0, 0)

        _count = typedArray.getInt(R.styleable.NccProgressIndicator_count, 1)
        _position = typedArray.getInt(R.styleable.NccProgressIndicator_position, 0)

        // Clamps to the last index. A count of 0 yields -1, which onDraw never uses because it
        // returns early.
        if (position > count - 1) _position = count - 1

        val normalColor = typedArray.getColor(
            R.styleable.NccProgressIndicator_normalColor,
            context.getColor(R.color.ncc_progressbar_normal))
        normalPaint.color = normalColor
        normalPaint.style = Paint.Style.FILL

        val selectedColor = typedArray.getColor(
            R.styleable.NccProgressIndicator_progressedColor,
            context.getColor(R.color.ncc_progressbar_selected))
        selectedPaint.color = selectedColor
        selectedPaint.style = Paint.Style.FILL

        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Zero or negative counts draw nothing.
        if (count <= 0) return
        // Clamps after count shrank, then draws with the corrected dot.
        if (position >= count) {
            _position = count - 1
        }

        // Every center sits at y = selectedRadius, which centers all dots in a height of two
        // selected radii. The first center is one radius in, so its left edge touches 0.
        var start = if (position == 0) selectedRadius.toFloat() else normalRadius.toFloat()
        for (i in 0 until position) {
            canvas.drawCircle(start, selectedRadius.toFloat(), normalRadius.toFloat(), selectedPaint)
            // The step between centers is 2 × normal + spacing between two small dots, and normal
            // + selected + spacing before the current dot. With count 3, position 1 and the
            // density-2 values, the centers are 8, 50 and 92, and the row ends at 100.
            start += (if (i < position - 1) 2 * normalRadius else normalRadius + selectedRadius) + spacing
        }

        canvas.drawCircle(start , selectedRadius.toFloat(), selectedRadius.toFloat(), selectedPaint)
        // Moves past the current dot to the first later dot's center.
        start += selectedRadius + normalRadius + spacing

        if (position < count - 1) {
            for (i in position + 1 until count) {
                canvas.drawCircle(start, selectedRadius.toFloat(), normalRadius.toFloat(), normalPaint)
                start += 2 * normalRadius + spacing
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)

        if (widthMode != MeasureSpec.EXACTLY && count != 0) {
            // Repeats the drawing geometry: 2 × 10 + 2 × 2 × 8 + 2 × 24 = 100 for the example
            // above.
            val width = 2 * selectedRadius + 2 * (count - 1) * normalRadius + (count - 1) * spacing
            parentWidth = when (widthMode) {
                // AT_MOST caps the size at the parent's limit, UNSPECIFIED uses the content size,
                // and EXACTLY or a zero count keep the given size.
                MeasureSpec.AT_MOST -> min(width, parentWidth)
                else -> width
            }
        }

        var parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        if (heightMode != MeasureSpec.EXACTLY && count != 0) {
            // The height is the diameter of the larger, selected dot.
            val height = 2 * selectedRadius
            parentHeight = when (heightMode) {
                MeasureSpec.AT_MOST -> min(height, parentHeight)
                else -> height
            }
        }

        setMeasuredDimension(parentWidth, parentHeight)
    }
}
