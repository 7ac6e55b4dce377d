/*
 * Applies window insets to a view as padding, and every inset it uses is added to the base padding
 * passed in rather than to the view's current padding. Because of this, repeated inset dispatches
 * do not pile up. The kind picks which inset types are read and which sides are set, and sides a
 * kind leaves alone keep the view's current padding.
 */
package app.ui.listeners2

import androidx.core.view.WindowInsetsCompat
import android.view.View
import app.ui.padding2.Padding
import kotlin.jvm.functions.Function3

class PaddingInsetsApplier(
  @JvmField val kind: Int,
) : Function3<View, WindowInsetsCompat, Padding, Any> {
  /**
   * Each kind reads one inset set from insets, and the set depends on the kind. Kinds 0 and 2 do
   * the same thing.
   */
  override operator fun invoke(v: View, insets: WindowInsetsCompat, padding: Padding): Any {
    when (kind) {
      0 -> {
        val systemInsets = insets.getInsets(647)
        // Only left and right change, e.g. a base left of 16 with a left inset of 24 gives 40 on
        // every call, not 40 and then 64.
        v.setPadding(
          padding.left + systemInsets.left,
          v.getPaddingTop(),
          padding.right + systemInsets.right,
          v.getPaddingBottom()
        )
        return false
      }

      1 -> {
        val systemInsets = insets.getInsets(519)
        // Only the bottom changes; left, top and right keep whatever padding the view already has.
        v.setPadding(
          v.getPaddingLeft(),
          v.getPaddingTop(),
          v.getPaddingRight(),
          padding.bottom + systemInsets.bottom
        )
        return true
      }

      2 -> {
        val systemInsets = insets.getInsets(647)
        v.setPadding(
          padding.left + systemInsets.left,
          v.getPaddingTop(),
          padding.right + systemInsets.right,
          v.getPaddingBottom()
        )
        return false
      }

      else -> {
        val systemInsets = insets.getInsets(130)
        // Top is reset to padding.top with no inset added, while the other three sides each get
        // their inset.
        v.setPadding(
          padding.left + systemInsets.left,
          padding.top,
          padding.right + systemInsets.right,
          padding.bottom + systemInsets.bottom
        )
        return true
      }
    }
  }
}
