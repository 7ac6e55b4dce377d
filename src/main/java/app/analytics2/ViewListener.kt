package app.analytics2

/**
 * The error a tracked custom event reports: its [id], [message] and [type] are sent as the
 * event's error keys.
 */
class ViewListener(val id: String?, val message: String?, val type: String?)
