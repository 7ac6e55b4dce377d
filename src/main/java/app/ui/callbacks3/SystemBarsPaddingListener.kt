/*
 * Inset callback that widens a view's left, right and bottom padding by the system insets, keeps
 * the given top padding, and returns true.
 */
package app.ui.callbacks3

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class SystemBarsPaddingListener : Function3<View, WindowInsetsCompat, Padding, Boolean> {
    override fun invoke(view: View, windowInsets: WindowInsetsCompat, padding: Padding): Boolean {
        // Inset type mask 130: navigation bars and display cutout
        val systemInsets = windowInsets.getInsets(130)
        // Each side is derived from the padding argument, not from the view's current padding.
        view.setPadding(
                padding.left + systemInsets.left,
                padding.top,
                padding.right + systemInsets.right,
                padding.bottom + systemInsets.bottom
        )
        return true
    }
}
