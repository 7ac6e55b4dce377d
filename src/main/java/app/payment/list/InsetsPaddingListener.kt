/*
 * Adds window insets to a view's padding as a callback of view, insets and base padding. mode
 * picks which sides get the inset added to the base padding, and every other side keeps the view's
 * current padding. The callback returns false for mode 0 and true for every other mode.
 */
package app.payment.list

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class InsetsPaddingListener(public val mode: Int) : Function3<View, WindowInsetsCompat, Padding, Boolean> {
  override fun invoke(view: View, windowInsetsCompat: WindowInsetsCompat, padding: Padding): Boolean = when (mode) {
    // Mode 0 adds insets to the left, right and bottom and keeps the current top padding.
    0 -> {
      val insets = windowInsetsCompat.getInsets(647)
      view.setPadding(
        /*left = */padding.left + insets.left,
        /*top = */view.paddingTop,
        /*right = */padding.right + insets.right,
        /*bottom = */padding.bottom + insets.bottom,
      )
      false
    }
    1 -> {
      // Navigation bars and display cutout
      val insets = windowInsetsCompat.getInsets(130)
      // Top takes the base padding with no inset added, and bottom keeps the view's current value.
      view.setPadding(
        /*left = */padding.left + insets.left,
        /*top = */padding.top,
        /*right = */padding.right + insets.right,
        /*bottom = */view.paddingBottom,
      )
      true
    }
    else -> {
      // Any mode other than 0 or 1 changes only the horizontal padding.
      val insets = windowInsetsCompat.getInsets(647)
      view.setPadding(
        /*left = */padding.left + insets.left,
        /*top = */view.paddingTop,
        /*right = */padding.right + insets.right,
        /*bottom = */view.paddingBottom,
      )
      true
    }
  }
}
