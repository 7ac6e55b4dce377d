/*
 * Pads a view for system insets: left, right and bottom become the base padding plus the matching
 * inset, top keeps its current value, and the fragment root stops clipping to padding.
 */
package app.overview

import androidx.core.view.WindowInsetsCompat
import android.view.View
import android.view.ViewGroup
import app.ui.padding2.Padding

class PaddingInsetsListener(val fragment: ProductListEditFragment) :
    (View, WindowInsetsCompat, Padding) -> Boolean {
    override operator fun invoke(
        v: View,
        insets: WindowInsetsCompat,
        padding: Padding
    ): Boolean {
        (fragment.binding().root as ViewGroup).clipToPadding = false

        val systemInsets = insets.getInsets(647)

        v.setPadding(
            padding.left + systemInsets.left,
            v.paddingTop,
            padding.right + systemInsets.right,
            padding.bottom + systemInsets.bottom
        )
        // Always reports the insets as handled.
        return true
    }

}
