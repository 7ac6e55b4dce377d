package app.cache.task

import app.common.bus.RxBus
import app.events.LogoutEvent
import okhttp3.OkHttpClient

/**
 * Keeps one HTTP client per host, built on first use through [cacheProvider]. A logout drops
 * every client, and while connectivity is off the calls in flight are cancelled and the clients
 * are not reused.
 */
class HttpClientRegistry(rxBus: RxBus, private val cacheProvider: CacheProvider) :
    NetworkClientListener, RequestClientListener, ResponseClientListener, SessionClientListener {

    private val clients = HashMap<String, OkHttpClient>()

    @Volatile
    private var connected = true

    init {
        rxBus.relay.filter { it is LogoutEvent }.subscribe { clear() }
    }

    override fun getClient(host: String?): OkHttpClient {
        val key = host.orEmpty()
        synchronized(clients) {
            clients[key]?.let { return it }
            val client = cacheProvider.create(key).builder.build()
            // While disconnected a client is handed out but not kept, so it is not reused later.
            if (connected) clients[key] = client
            return client
        }
    }

    override fun onConnectivityChanged(connected: Boolean) {
        this.connected = connected
        if (!connected) {
            synchronized(clients) {
                clients.values.forEach { it.dispatcher.cancelAll() }
            }
            clear()
        }
    }

    private fun clear() {
        synchronized(clients) { clients.clear() }
    }
}
