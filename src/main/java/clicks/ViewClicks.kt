package clicks

import android.view.View

/**
 * Click wiring for list rows.
 */
object ViewClicks {

    /** Runs [action] on every click on [view], replacing any earlier click listener. */
    @JvmStatic
    fun setClickAction(view: View, action: () -> Unit) {
        view.setOnClickListener { action() }
    }
}
