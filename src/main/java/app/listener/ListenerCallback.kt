package app.listener

/**
 * Told by the CSD SDK when its session has started: the SDK hands over its session cookies.
 */
fun interface ListenerCallback {
    fun onCookiesReceived(cookies: Map<*, *>)
}
