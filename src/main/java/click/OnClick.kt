package click

import android.view.View

/**
 * Hands every click on this view to [action] with the clicked view, replacing any earlier click
 * listener.
 */
fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}
