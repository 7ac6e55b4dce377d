package app.bridge2

/**
 * The lifecycle state of a [SessionManager]: it runs until it is restarted or stopped; requests
 * still queued are dropped once it is stopping.
 */
enum class InstanceState {
    RUNNING,
    RESTARTING,
    STOPPING,
}
