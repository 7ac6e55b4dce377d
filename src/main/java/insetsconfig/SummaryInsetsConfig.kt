package insetsconfig

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

/**
 * Window-insets padding of the dispute summary screens, chosen by [kind]. Kind 2 (the grounds of
 * dispute summary): the scroll view keeps its own padding plus the navigation bar and display
 * cutout at the sides and bottom, as the contact information summary does; the insets are
 * consumed.
 */
class SummaryInsetsConfig(val kind: Int) : Function3<View, WindowInsetsCompat, Padding, Boolean> {
    override fun invoke(view: View, windowInsets: WindowInsetsCompat, padding: Padding): Boolean {
        when (kind) {
            2 -> {
                val systemInsets = windowInsets.getInsets(
                    WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout()
                )
                view.setPadding(
                    padding.left + systemInsets.left,
                    padding.top,
                    padding.right + systemInsets.right,
                    padding.bottom + systemInsets.bottom
                )
                return true
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
