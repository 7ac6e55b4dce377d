package app.ui.insets

/** Told when the view whose offsets it tracks is attached to or detached from its window. */
interface ViewOffsetCallback {

    /** The view was attached to a window. */
    fun onAttached()

    /** The view was detached from its window. */
    fun onDetached()
}
