/*
 * Makes a radio button that shows its selection drawable on the end side, with small padding
 * between the drawable and the text.
 */
package com.cydalia.ncc

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

class NccSingleSelectElement : AppCompatRadioButton {

    /**
     * When no style is passed, ncc_singleSelectStyle is used as the default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.ncc_singleSelectStyle) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ncc_single_select_background, 0)
        compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.ncc_padding_small)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ncc_single_select_background, 0)
        compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.ncc_padding_small)
    }
}
