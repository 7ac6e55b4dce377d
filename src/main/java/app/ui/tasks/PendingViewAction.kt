package app.ui.tasks

import com.cydalia.ncc.NccInputField

/**
 * Work posted to a view's queue, chosen by [kind].
 *
 * Kind 4 runs shortly after an input field took focus: it opens the soft keyboard for the field.
 */
class PendingViewAction(private val kind: Int, private val target: Any) : Runnable {

    override fun run() {
        when (kind) {
            4 -> (target as NccInputField).showKeyboard()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
