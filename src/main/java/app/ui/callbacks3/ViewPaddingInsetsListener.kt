package app.ui.callbacks3

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

/**
 * An edge of 0 or 1 also adds the bottom inset; any other value adds only the side insets. Top
 * padding never gets an inset.
 */
class ViewPaddingInsetsListener(private val edge: Int) : Function3<View, WindowInsetsCompat, Padding, Boolean> {
    override fun invoke(view: View, windowInsets: WindowInsetsCompat, padding: Padding): Boolean {
        val client = view
        val insetCompat = windowInsets
        val edge = this.edge
        when (edge) {
            0, 1 -> {
                // Case 0, 1: pads the left, right and bottom edges by the insets
                // of type mask 130 (navigation bars and display cutout)
                val track = insetCompat.getInsets(130)
                // Insets are added to the passed base padding rather than the view's current
                // padding, so repeated inset passes don't stack.
                client.setPadding(
                        padding.left + track.left,
                        padding.top,
                        padding.right + track.right,
                        padding.bottom + track.bottom
                )
            }
            else -> {
                // Default: only the left and right edges are padded by the insets
                val insets = insetCompat.getInsets(130)
                client.setPadding(
                        padding.left + insets.left,
                        padding.top,
                        padding.right + insets.right,
                        padding.bottom
                )
            }
        }
        return true
    }
}
