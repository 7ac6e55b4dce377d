/*
 * Adds window insets to a view's base padding. Type 0 uses navigation bar and cutout insets; any
 * other type also covers system bars and overlays. The base padding is passed in, so repeated
 * inset passes never add the insets twice.
 */
package app.cards3

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class InsetsPaddingApplier(val type: Int) : (View, WindowInsetsCompat, Padding) -> Boolean {
    override fun invoke(view: View, insets: WindowInsetsCompat, padding: Padding): Boolean {
        when (type) {
            0 -> {
                // Top keeps the base padding only
                val basePadding = insets.getInsets(WindowInsetsCompat.Type.navigationBars() or
                        WindowInsetsCompat.Type.displayCutout())
                // Example: base left 16 with a 48 navigation bar inset on the left gives 64;
                // bottom is computed the same way.
                view.setPadding(
                    padding.left + basePadding.left,
                    padding.top,
                    padding.right + basePadding.right,
                    padding.bottom + basePadding.bottom
                )
            }
            else -> {
                // Top keeps the view's current padding
                val basePadding = insets.getInsets(WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout()
                        or WindowInsetsCompat.Type.systemOverlays())
                // Unlike type 0, the top padding is not reset to the base value.
                view.setPadding(
                    padding.left + basePadding.left,
                    view.paddingTop,
                    padding.right + basePadding.right,
                    padding.bottom + basePadding.bottom
                )
            }
        }

        return true
    }
}
