package app.cache.task

/**
 * The [HttpClientRegistry] fed by [ResponseCacheLookup], under its own injection key.
 */
interface ResponseClientListener : ClientProvider, ConnectivityListener
