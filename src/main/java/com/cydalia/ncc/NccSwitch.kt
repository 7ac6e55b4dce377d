/*
 * Gives a SwitchCompat its look from theme attributes: thumb and track drawables, text colour, a
 * light font, padding and a two-line end ellipsis. Every constructor calls applyStyle once after
 * the super call. One TypedValue is reused, and each resolveAttribute overwrites it.
 */
package com.cydalia.ncc

import fonts.FontLoader
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.SwitchCompat

class NccSwitch : SwitchCompat {
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
    : super(context, attrs) {
    applyStyle()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    applyStyle()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : super(context, attrs, defStyleAttr) {
    applyStyle()
  }

  fun applyStyle() {
    setBackgroundResource(R.drawable.ncc_focusable)
    val res = TypedValue()
    // With resolveRefs false, data keeps the referenced drawable resource id, which is then used
    // directly as a resource id.
    context.theme.resolveAttribute(R.attr.ncc_switchThumbDrawable, res, false)
    setThumbResource(res.data)
    context.theme.resolveAttribute(R.attr.ncc_switchTrackDrawable, res, false)
    // An alpha of 128 out of 255 draws the track at about half opacity.
    trackDrawable = context.getDrawable(res.data)!!.apply { alpha = 128 }

    switchPadding = resources.getDimensionPixelSize(R.dimen.ncc_padding_small)
    try {
      typeface = FontLoader.load(context, R.font.ncc_fonts_light)
    } catch (ignored: Resources.NotFoundException) {
    } // keep the default typeface if the font is missing
    maxLines = 2
    ellipsize = TextUtils.TruncateAt.END
    // With references resolved, data holds the final value, which is used as a colour int.
    context.theme.resolveAttribute(R.attr.ncc_switchText, res, true)
    setTextColor(res.data)
    // Large padding on the left and right, medium padding on the top and bottom.
    setPadding(
      resources.getDimensionPixelSize(R.dimen.ncc_padding_large),
      resources.getDimensionPixelSize(R.dimen.ncc_padding_medium),
      resources.getDimensionPixelSize(R.dimen.ncc_padding_large),
      resources.getDimensionPixelSize(R.dimen.ncc_padding_medium)
    )
  }
}
