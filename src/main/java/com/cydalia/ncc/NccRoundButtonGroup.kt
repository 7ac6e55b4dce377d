/*
 * Lays out round buttons in a single row where each child gets an equal share of the width.
 * Horizontal padding depends on orientation and is reset on every measure pass.
 */
package com.cydalia.ncc

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.cydalia.ncc.internal.NccLinearLayout

class NccRoundButtonGroup : NccLinearLayout {

    /**
     * Both this and the next constructor pass ncc_roundButtonGroupStyle, whatever defStyleAttr is
     * given.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        R.attr.ncc_roundButtonGroupStyle
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, R.attr.ncc_roundButtonGroupStyle)

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        (params as LinearLayout.LayoutParams).apply {
            width = 0
            weight = 1f
            gravity = Gravity.CENTER_HORIZONTAL
        }
        super.addView(child, index, params)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (Configuration.ORIENTATION_LANDSCAPE == context.resources.configuration.orientation) {
            val widthPixels = context.resources.displayMetrics.widthPixels
            // In landscape each side is padded by a sixth of the screen width, so 1800 px gives
            // 300 px per side and leaves the middle two thirds for the buttons.
            val parentPadding: Int = widthPixels /3 /2
            // Overwrites the layout params on every measure pass, so widths or heights set by
            // callers do not persist.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setPadding(parentPadding, paddingTop, parentPadding, paddingBottom)
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val horizontalPadding =
                resources.getDimension(R.dimen.ncc_padding_medium).toInt()
            setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
