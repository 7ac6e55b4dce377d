/*
 * Pads the view by its base padding plus the window insets on the left, right and bottom, keeps
 * the view's current top padding, and turns off clipping to padding on the edit screen's scroll
 * view.
 */
package app.home.ui

import android.view.View
import androidx.core.view.WindowInsetsCompat
import nb.features.home.view.HomeScreenEditFragment
import app.ui.padding2.Padding

class PaddingInsetsListener(
    private val fragment: HomeScreenEditFragment
) : (View, WindowInsetsCompat, Padding) -> Boolean {
    override fun invoke(v: View, insets: WindowInsetsCompat, padding: Padding): Boolean {
        fragment.requireBinding().manageScrollView.clipToPadding = false
        val systemBarsInsets = insets.getInsets(647)
        v.setPadding(
            padding.left + systemBarsInsets.left,
            v.paddingTop,
            padding.right + systemBarsInsets.right,
            padding.bottom + systemBarsInsets.bottom
        )
        return true
    }
}
