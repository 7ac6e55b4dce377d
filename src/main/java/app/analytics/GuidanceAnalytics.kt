package app.analytics

import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * Shows guidance tips: one tip popup at a time, pointing at a view of the screen.
 */
interface GuidanceAnalytics {

    /**
     * Shows [text] in a tip at [anchorView], replacing any tip now shown. With [arrowDown] the tip
     * sits above the view and points down at it, otherwise below it. [onDismiss] runs when the
     * user dismisses the tip.
     */
    fun show(activity: FragmentActivity, text: String, arrowDown: Boolean, anchorView: View, onDismiss: (() -> Unit)?)

    /** Shows [text] in a tip below [anchorView], such as a toolbar action. */
    fun show(activity: FragmentActivity, text: String, anchorView: View, onDismiss: (() -> Unit)?) =
        show(activity, text, false, anchorView, onDismiss)

    /** Removes the tip now shown, if any. */
    fun hide()
}
