/*
 * Card that switches its background between a pressed color and a normal color whenever its
 * drawable state changes. Both colors come from the style's backgroundStateDrawable color list,
 * with fixed color resources as fallbacks.
 */
package com.cydalia.ncc

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class NccWidgetCardView
    : CardView {

    private var pressedColor: Int = 0
    private var normalColor: Int = 0

    @JvmOverloads
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int = 0)
            : super(ctx, attrs, defStyleAttr) {

        val typedArray = ctx.theme
                .obtainStyledAttributes(attrs, R.styleable.NccWidgetCardView, defStyleAttr, 0)
        var cl = typedArray.getColorStateList(R.styleable.NccWidgetCardView_backgroundStateDrawable)
        cl?.let {
            pressedColor = it.getColorForState(intArrayOf(android.R.attr.state_pressed), 0)
            normalColor = it.getColorForState(IntArray(0), 0)
        }
        typedArray.recycle()
        // A resolved value of 0 counts as unset, so a fully transparent color in the list also
        // falls back to the default.
        if (pressedColor == 0) {
            pressedColor = ctx.getColor(R.color.ncc_light_item_background_pressed)
        }
        if (normalColor == 0) {
            this.normalColor = ctx.getColor(R.color.ncc_widget_background)
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Only the pressed state is checked; every other state uses the normal color.
        val color = if (isPressed) pressedColor else normalColor
        setCardBackgroundColor(color)
    }

}
