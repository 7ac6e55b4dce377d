/*
 * Applies window insets as view padding for one of five layouts picked by caseIndex, adding the
 * side and bottom insets to the base padding passed in and returning true in every case. Cases 1,
 * 3 and any other index read system bars with the cutout and keep the view's current top padding.
 * Case 0 reads navigation bars with the cutout and uses the base top. Case 2 is like case 0 but
 * leaves the bottom without an inset.
 */
package app.error.logging

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class PaddingInsetsApplier(val caseIndex: Int) : (View, WindowInsetsCompat, Padding) -> Boolean {
    override fun invoke(v: View, insets: WindowInsetsCompat, padding: Padding): Boolean {
        return when (caseIndex) {
            0 -> {
                val systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars()
                        or WindowInsetsCompat.Type.displayCutout())
                // Sums start from the passed padding rather than the view's current padding, so
                // repeated inset dispatches don't pile up: base bottom 16 with a 48 bottom inset
                // gives 64 each time.
                v.setPadding(
                    padding.start + systemInsets.left,
                    padding.top,
                    padding.end + systemInsets.right,
                    padding.bottom + systemInsets.bottom
                )
                true
            }
            1 -> {
                val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout())
                v.setPadding(
                    padding.start + systemInsets.left,
                    v.paddingTop,
                    padding.end + systemInsets.right,
                    padding.bottom + systemInsets.bottom
                )
                true
            }
            2 -> {
                val systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars()
                        or WindowInsetsCompat.Type.displayCutout())
                // Unlike case 0, the bottom gets no inset, only its base padding.
                v.setPadding(
                    padding.start + systemInsets.left,
                    padding.top,
                    padding.end + systemInsets.right,
                    padding.bottom
                )
                true
            }
            3 -> {
                val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout())
                v.setPadding(
                    padding.start + systemInsets.left,
                    v.paddingTop,
                    padding.end + systemInsets.right,
                    padding.bottom + systemInsets.bottom
                )
                true
            }
            else -> {
                val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout())
                v.setPadding(
                    padding.start + systemInsets.left,
                    v.paddingTop,
                    padding.end + systemInsets.right,
                    padding.bottom + systemInsets.bottom
                )
                true
            }
        }
    }
}
