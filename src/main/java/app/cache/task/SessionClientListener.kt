package app.cache.task

/**
 * The [HttpClientRegistry] fed by [SessionCacheLookup], under its own injection key.
 */
interface SessionClientListener : ClientProvider, ConnectivityListener
