package app.notify

/**
 * Owner of a current error that its listeners are told about: a posted [ListenerNotifier] hands
 * [error] to each of them, in list order.
 */
class ErrorNotifier {
    /** The current error; null when there is none. */
    @JvmField
    var error: Throwable? = null
}
