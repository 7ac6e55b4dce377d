package app.ui6

import android.view.View

/**
 * Binds click actions to views through [DebouncedClickListener], so a second tap within 500 ms
 * of an accepted one is ignored. A null action clears the view's click listener.
 */
object ViewClickBinder {

    @JvmStatic
    fun bind(view: View, action: (() -> Any?)?) {
        if (action == null) {
            view.setOnClickListener(null)
        } else {
            view.setOnClickListener(DebouncedClickListener { action() })
        }
    }

    @JvmStatic
    fun bindClick(view: View, action: (() -> Any?)?) = bind(view, action)

    @JvmStatic
    fun setOnClick(view: View, action: (() -> Any?)?) = bind(view, action)

    @JvmStatic
    fun setOnSafeClickListener(view: View, action: (() -> Any?)?) = bind(view, action)

    @JvmStatic
    fun onClick(view: View, action: (() -> Any?)?) = bind(view, action)

    @JvmStatic
    fun listener(view: View, action: (() -> Any?)?) = bind(view, action)
}

/** Binds [action] as the view's debounced click action; see [ViewClickBinder]. */
infix fun View.bind(action: (() -> Any?)?) = ViewClickBinder.bind(this, action)

/** Same as [bind]. */
fun View.bindClick(action: (() -> Any?)?) = ViewClickBinder.bind(this, action)

/** Same as [bind]. */
fun View.onClick(action: (() -> Any?)?) = ViewClickBinder.bind(this, action)

/** Same as [bind]. */
fun View.viewClickBinder(action: (() -> Any?)?) = ViewClickBinder.bind(this, action)

/** Same as [bind]. */
fun View.setDebouncedOnClickListener(action: (() -> Any?)?) = ViewClickBinder.bind(this, action)

/** Same as [bind]. */
fun View.setSafeOnClickListener(action: (() -> Any?)?) = ViewClickBinder.bind(this, action)

/** Same as [bind]. */
fun View.setOnSingleClickListener(action: (() -> Any?)?) = ViewClickBinder.bind(this, action)

/** Same as [bind]. */
fun View.setOnClickCallback(action: (() -> Any?)?) = ViewClickBinder.bind(this, action)

/** Same as [bind]. */
fun View.onDebouncedClick(action: (() -> Any?)?) = ViewClickBinder.bind(this, action)

/** Same as [bind]. */
fun View.clicked(action: (() -> Any?)?) = ViewClickBinder.bind(this, action)
