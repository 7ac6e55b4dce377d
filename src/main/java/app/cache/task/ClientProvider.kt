package app.cache.task

import okhttp3.OkHttpClient

/**
 * Hands out the HTTP client to use for a host: hosts of the bank get the pinned, authenticating
 * client, any other host a plain one.
 */
interface ClientProvider {
    fun getClient(host: String?): OkHttpClient
}
