/*
 * Draws a filled horizontal line whose color and thickness come from attributes, theme fallbacks
 * or a constructor argument. applyAttributes sets up the paint and the stored height. onMeasure
 * chooses the height and onDraw fills the whole measured area.
 */
package com.cydalia.ncc

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

class NccSeparator : View {

    val paint = Paint()

    var separatorHeight = 0

    constructor(context: Context) : super(context) {
        applyAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    /**
     * The explicit height is assigned after applyAttributes, so it overrides the attribute value
     * of 0.
     */
    constructor(context: Context, height: Int) : super(context) {
        applyAttributes(null)
        separatorHeight = height
    }

    fun applyAttributes(attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.NccSeparator, 0, 0)
        var color: Int
        try {
            color = a.getColor(R.styleable.NccSeparator_separatorColor, 0)
            // A color of 0 counts as unset, so an explicitly transparent separatorColor also falls
            // back to the theme's ncc_separator color.
            if (color == 0) {
                with(TypedValue()) {
                    // resolveRefs is true, so data holds the final color value rather than a
                    // reference.
                    context.theme.resolveAttribute(R.attr.ncc_separator, this, true)
                    color = this.data
                }
            }
            separatorHeight = a.getDimensionPixelSize(R.styleable.NccSeparator_separatorHeight, 0)
        } finally {
            a.recycle()
        }
        paint.apply {
            style = Paint.Style.FILL
            setColor(color)
        }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A non-positive separatorHeight falls back to the ncc_separator_height dimension.
        var height = if (separatorHeight > 0) {
            separatorHeight
        } else {
            context.resources.getDimensionPixelSize(R.dimen.ncc_separator_height)
        }
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // EXACTLY takes the parent's size and AT_MOST caps the height, so a 4 px height under an
        // AT_MOST of 2 becomes 2. UNSPECIFIED keeps the computed height.
        when (heightMode) {
            MeasureSpec.EXACTLY -> height = heightSize
            MeasureSpec.AT_MOST -> height = Math.min(height, heightSize)
        }
        // Width is always the spec size, whatever the mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }
}
