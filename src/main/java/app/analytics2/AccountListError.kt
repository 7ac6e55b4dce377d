package app.analytics2

/**
 * An error reported to analytics: its [type] (the error name, e.g. "products_error"), a [message]
 * telling what failed, and an optional [id]. Sent as the error keys of a custom event.
 */
class AccountListError(val type: String?, val message: String?, val id: String?) {

    /** The listener a tracked custom event carries for this error. */
    fun toListener(): ViewListener = ViewListener(id, message, type)
}
