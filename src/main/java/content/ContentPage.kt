package content

/**
 * One loaded content page: its [title] and the list [items] shown under it. A page with no items
 * is shown as an error (see app.ui.listeners.ListenerDispatcher's accept).
 */
data class ContentPage(
    val title: String?,
    val items: List<Any>
)
