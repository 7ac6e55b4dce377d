package app.ui

import android.view.View
import android.widget.Checkable
import app.ui6.DebouncedClickListener

/**
 * Sets [action] as the view's debounced click action (a second tap within 500 ms is ignored).
 * It is handed the clicked view and whether the view is checked (false for a view that is not
 * [Checkable]).
 */
fun <V : View> V.bind(action: (V, Boolean) -> Unit) {
    setOnClickListener(DebouncedClickListener { action(this, (this as? Checkable)?.isChecked ?: false) })
}
