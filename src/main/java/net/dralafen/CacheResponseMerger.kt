/*
 * Implements a cache strategy that wraps each request unchanged. On a 304 with a cached copy, it
 * returns a body-less message whose headers combine the cached and network values; every other
 * case returns the network message as is.
 */
package net.dralafen

import http.CacheStrategy
import retrofit2.http.Headers
import http.HttpMessage

/**
 * Creates cache requests and merges cached responses with not-modified network responses.
 */
class CacheResponseMerger : CacheStrategy {

    override fun newCacheRequest(request: HttpMessage) = CacheStrategy.Request(request)

    override fun mergeCacheResponse(cached: HttpMessage?, network: HttpMessage): CacheStrategy.Result {
        return when {
            // 304 Not Modified: cached headers updated with the network ones
            network.statusCode == 304 && cached != null -> {
                val headers = LinkedHashMap<String, MutableList<String>>()
                // Keys are lowercased so names differing only by case collapse, and network
                // headers are written second so they replace cached ones; for example, cached
                // Etag: a and network ETAG: b leave etag: b.
                for ((key, values) in cached.headers.map) {
                    headers[key.lowercase()] = values.toMutableList()
                }
                for ((key, values) in network.headers.map) {
                    headers[key.lowercase()] = values.toMutableList()
                }
                CacheStrategy.Result(
                        HttpMessage(
                                statusCode = network.statusCode,
                                sentAtMillis = network.sentAtMillis,
                                receivedAtMillis = network.receivedAtMillis,
                                headers = Headers(headers.toMap()),
                                body = null,
                                delegate = network.delegate))
            }
            else -> CacheStrategy.Result(network)
        }
    }
}
