package app.listener

/**
 * Marks [manager] as started once the SDK reports its session (by handing over the cookies), so
 * that selections and messages reach the SDK from then on.
 */
class CsdSessionListener(private val manager: CsdManager) : ListenerCallback {
    override fun onCookiesReceived(cookies: Map<*, *>) {
        manager.started = true
    }
}
