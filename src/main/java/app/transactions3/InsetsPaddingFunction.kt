/*
 * Adds the window insets of one type mask to a base padding and applies it to a view, keeping the
 * view's current top; id chooses whether bottom is included and what it returns.
 */
package app.transactions3

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class InsetsPaddingFunction(
  @JvmField val id: Int
) : (View, WindowInsetsCompat, Padding) -> Boolean {

  override fun invoke(view: View, insets: WindowInsetsCompat, padding: Padding): Boolean {
    val systemWindowInsets = insets.getInsets(647)
    // Example: base left 16 with a left inset of 24 gives 40.
    val paddingLeft = padding.left + systemWindowInsets.left
    val paddingRight = padding.right + systemWindowInsets.right
    val paddingBottom = padding.bottom + systemWindowInsets.bottom
    // Ids 1, 2 and 3 return false; 0 and all others return true.
    return when (id) {
      0 -> {
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        true
      }
      1 -> {
        // Bottom padding is left unchanged
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, view.paddingBottom)
        false
      }
      2, 3 -> {
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        false
      }
      else -> {
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        true
      }
    }
  }
}
