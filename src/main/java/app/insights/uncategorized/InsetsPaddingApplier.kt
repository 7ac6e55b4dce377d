/*
 * Sets a view's padding to a base Padding plus window inset amounts, and the mode fixed at
 * construction picks which inset mask and edges to use. Mode 0 reads mask 647 and keeps the view's
 * current top padding. Mode 1 reads mask 130 for the left and right edges only. Any other mode
 * also adds the bottom inset. For example, with padding.left 16 and an inset left of 24, the left
 * padding becomes 40. Every mode returns true.
 */
package app.insights.uncategorized

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class InsetsPaddingApplier(
  private val mode: Int
) : (View, WindowInsetsCompat, Padding) -> Boolean {
  override operator fun invoke(view: View, insets: WindowInsetsCompat, padding: Padding): Boolean {
    return when (mode) {
      0 -> {
        val types = insets.getInsets(647)
        view.setPadding(
          padding.left + types.left,
          view.paddingTop,
          padding.right + types.right,
          padding.bottom + types.bottom
        )
        true
      }
      1 -> {
        val insetsA = insets.getInsets(130)
        view.setPadding(
          padding.left + insetsA.left,
          padding.top,
          padding.right + insetsA.right,
          padding.bottom
        )
        true
      }
      else -> {
        val insetsB = insets.getInsets(130)
        view.setPadding(
          padding.left + insetsB.left,
          padding.top,
          padding.right + insetsB.right,
          padding.bottom + insetsB.bottom
        )
        true
      }
    }
  }
}
