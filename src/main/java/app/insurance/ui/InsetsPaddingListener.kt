/*
 * Handles window insets by adding the system insets to the view's starting left and right padding.
 */
package app.insurance.ui

import android.view.View
import androidx.core.view.WindowInsetsCompat
import nb.features.topdanmarkinsurance.view.SelnovikFragment
import app.ui.padding2.Padding

class InsetsPaddingListener(val fragment: SelnovikFragment) : Function3<View, WindowInsetsCompat, Padding, Boolean> {
    override fun invoke(v: View, insets: WindowInsetsCompat, initialPadding: Padding): Boolean {
        var binding = fragment.binding
        if (binding == null) {
            throw IllegalArgumentException("Required value was null.")
        }
        // Turning off clipping lets content draw into the padded area instead of being cut off at
        // it.
        binding.root.setClipToPadding(false)
        // System bars, display cutout and system overlays.
        val systemInsets = insets.getInsets(647)
        // Left and right are always computed from initialPadding, so repeated inset dispatches
        // don't add up. For example, 16 + 24 gives 40 every time. Top and bottom keep the view's
        // current padding.
        v.setPadding(initialPadding.left + systemInsets.left, v.getPaddingTop(), initialPadding.right + systemInsets.right, v.getPaddingBottom())
        return true
    }
}
