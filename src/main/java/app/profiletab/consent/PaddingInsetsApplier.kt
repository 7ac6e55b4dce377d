/*
 * Adds the navigation bar and display cutout insets to the base left and right padding. The base
 * top and bottom stay as given, and the result is always true.
 */
package app.profiletab.consent

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

class PaddingInsetsApplier : Function3<View, WindowInsetsCompat, Padding, Boolean> {

    override fun invoke(v: View, insets: WindowInsetsCompat, padding: Padding): Boolean {
        val i = insets.getInsets(WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout())

        // For example, base left 16 plus a 24 left inset gives 40; because the base padding is
        // used rather than the view's current padding, repeating the call with the same base gives
        // the same result.
        v.setPadding(
            padding.left + i.left,
            padding.top,
            padding.right + i.right,
            padding.bottom
        )

        return true
    }
}
