package tasks

import android.view.View

/**
 * Work posted to a view's queue, chosen by [kind].
 *
 * Kind 3 runs after a bottom bar has been shown again: the bar's parent is laid out anew, so
 * views that keep clear of the bar's edge move above it.
 */
class ViewPostRunnable(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            3 -> {
                val view = target as View
                (view.parent as? View)?.requestLayout()
            }

            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
