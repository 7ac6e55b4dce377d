package app.cache.task

/**
 * Told when network calls must stop (false, e.g. while a session is dropped) and when they may
 * go out again (true).
 */
interface ConnectivityListener {
    fun onConnectivityChanged(connected: Boolean)
}
