package app.cache.task

/**
 * Builds the HTTP client factory for one host. Each Koin binding of a lookup (network, request,
 * response, session) gives a differently configured client.
 */
interface CacheProvider {
    fun create(host: String): ApiHttpClientFactory
}
