package app.cache.task

/**
 * The [HttpClientRegistry] fed by [NetworkCacheLookup], under its own injection key.
 */
interface NetworkClientListener : ClientProvider, ConnectivityListener
