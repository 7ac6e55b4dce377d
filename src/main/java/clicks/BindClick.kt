package clicks

import android.view.View

/**
 * Runs [action] on every click on this view, replacing any earlier click listener.
 */
fun View.bindClick(action: () -> Unit) {
    setOnClickListener { action() }
}
