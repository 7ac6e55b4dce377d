/*
 * Styles itself as a full-width horizontal row with a minimum height, a segmented background and
 * small horizontal padding, all set during construction.
 */
package com.cydalia.ncc

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cydalia.ncc.internal.NccLinearLayout

class NccSegmentedController : NccLinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    fun applyAttributes(attrs: AttributeSet?) {
        // With no attributes, reading is skipped but the layout defaults below still apply.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.NccSegmentedController)
            try {
                a.getInt(R.styleable.NccSegmentedController_buttonsMaxLines, 2)
            } finally {
                a.recycle()
            }
        }
        // Replaces any existing layout params with match-parent width and wrap-content height.
        layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        minimumHeight = context.resources.getDimensionPixelSize(R.dimen.ncc_segmented_controller_min_height)
        orientation = HORIZONTAL
        setBackgroundResource(R.drawable.ncc_segmented_controller_background)
        val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.ncc_padding_xx_small)
        // Vertical padding is forced to zero; only the left and right sides get the xx_small
        // inset.
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }
}
