package app.callbacks2

import android.view.View
import androidx.core.graphics.Insets

/**
 * Keeps the last system-bar insets (and stable insets) seen by [view] and tells its [listeners]
 * when either changes. [MultiCallback] is the insets listener that updates it, and
 * [DispatchTask] kind 0 takes [view] out of its parent.
 */
class BeneficiaryScreen(val view: View) {

    /** Receives the new insets and stable insets after a change. */
    fun interface Listener {
        fun onInsetsChanged(insets: Insets, stableInsets: Insets)
    }

    var insets: Insets = Insets.NONE

    var stableInsets: Insets = Insets.NONE

    /** Notified from the last to the first, so a listener may remove itself while notified. */
    val listeners: MutableList<Listener> = ArrayList()
}
