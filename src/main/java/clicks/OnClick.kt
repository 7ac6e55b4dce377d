package clicks

import android.view.View

/**
 * Runs [action] on every click on this view, replacing any earlier click listener.
 */
fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}
