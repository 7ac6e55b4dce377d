package app.call

/**
 * Waits for the outcome of an SDP operation on [PeerConnectionClient]: true when the description
 * was set, false when setting it failed.
 */
fun interface EventDispatcher {
    fun onResult(success: Boolean)
}
