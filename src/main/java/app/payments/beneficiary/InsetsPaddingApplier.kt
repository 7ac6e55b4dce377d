/*
 * Adds the left and right window insets to the base padding, and keeps the view's current top and
 * bottom padding.
 */
package app.payments.beneficiary

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import app.ui.padding2.Padding

internal class InsetsPaddingApplier : Function3<View, WindowInsetsCompat, Padding, Boolean> {
    override fun invoke(view: View, insets: WindowInsetsCompat, padding: Padding): Boolean {
        // 647 is the combined inset type mask
        val safeInsets: Insets = insets.getInsets(647)

        // For example, a base left padding of 16 and a left inset of 24 give a left padding of 40.
        val leftPadding = padding.left + safeInsets.left
        val rightPadding = padding.right + safeInsets.right
        view.setPadding(leftPadding, view.paddingTop, rightPadding, view.paddingBottom)
        return true
    }
}
