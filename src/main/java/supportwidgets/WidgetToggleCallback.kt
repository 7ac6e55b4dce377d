package supportwidgets

/**
 * Told when a support widget is switched on or off: whether it is now enabled, and the message to
 * show with it (null for none).
 */
typealias WidgetToggleCallback = (Boolean, String?) -> Unit
