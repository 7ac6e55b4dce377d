package mvp

/**
 * Events about a presenter's view, for callers that are told of each one.
 */
object ViewEvents {

    /** Told of a view event; the view is null when it is gone. */
    fun interface ViewEventListener {
        fun onViewEvent(view: BaseView?)
    }
}
