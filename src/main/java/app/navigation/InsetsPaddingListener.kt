/*
 * Pads the view by the system insets on the left, right and bottom, on top of the initial padding
 * passed in, and leaves the top padding as it is.
 */
package app.navigation

import android.view.View
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding
import kotlin.jvm.functions.Function3
import nb.features.notification.view.NotificationPermissionRationaleFragment

/**
 * Adds the system insets as left, right and bottom padding on top of the initial padding.
 */
class InsetsPaddingListener(
    @JvmField val fragment: NotificationPermissionRationaleFragment
) : Function3<View, WindowInsetsCompat, Padding, Boolean> {

    override fun invoke(v: View, insets: WindowInsetsCompat, padding: Padding): Boolean {
        fragment.getBinding().root.clipToPadding = false

        // The initial padding arrives separately, so repeated inset passes add to it rather than
        // to already padded values. For example, initial bottom 16 with inset 48 gives 64 on every
        // pass.
        val systemInsets = insets.getInsets(647)
        v.setPadding(
            padding.left + systemInsets.left,
            v.paddingTop,
            padding.right + systemInsets.right,
            padding.bottom + systemInsets.bottom
        )
        return true
    }
}
