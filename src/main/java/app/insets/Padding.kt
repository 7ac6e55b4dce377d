package app.insets

import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * How a screen pads its root view for window insets: [extraTop] and [extraBottom] pixels on top of
 * the insets, the inset kind by [insetMode] (as in app.ui.EdgeInsetsPaddingApplier: 2 takes the
 * navigation bars and cutout, any other mode all system bars and the cutout) and the sides by [edges].
 */
data class Padding(
    val extraTop: Int,
    val extraBottom: Int,
    val insetMode: Int,
    val edges: Edges
) {
    /** The inset type mask [insetMode] stands for. */
    val insetTypes: Int
        get() = if (insetMode == 2) {
            WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout()
        } else {
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        }

    /**
     * Pads [view] for [insets] on the chosen [edges], starting from its initial padding [base] so
     * that repeated inset passes do not add up; the other sides keep their current padding.
     */
    fun apply(view: View, insets: WindowInsetsCompat, base: app.ui.padding2.Padding): Boolean {
        val bars = insets.getInsets(insetTypes)
        view.setPadding(
            if (edges.left) base.left + bars.left else view.paddingLeft,
            if (edges.top) base.top + bars.top + extraTop else view.paddingTop,
            if (edges.right) base.right + bars.right else view.paddingRight,
            if (edges.bottom) base.bottom + bars.bottom + extraBottom else view.paddingBottom
        )
        return true
    }
}
