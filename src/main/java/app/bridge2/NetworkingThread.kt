package app.bridge2

/**
 * The session's networking thread: it runs [action], the loop that sends the session's queued
 * up-messages (GuardedRunAction), as a daemon thread.
 */
class NetworkingThread(action: () -> Unit) : Thread(Runnable(action), "NetworkingThread") {
    init {
        isDaemon = true
    }
}
