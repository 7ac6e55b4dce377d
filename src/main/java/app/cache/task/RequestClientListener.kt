package app.cache.task

/**
 * The [HttpClientRegistry] fed by [RequestCacheLookup], under its own injection key.
 */
interface RequestClientListener : ClientProvider, ConnectivityListener
