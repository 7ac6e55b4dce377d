package app.navigation

import android.view.View

/** Runs [action] whenever this view is clicked. */
fun View.click(action: () -> Unit) {
    setOnClickListener { action() }
}
