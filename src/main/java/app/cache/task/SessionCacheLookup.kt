package app.cache.task

/**
 * The [CacheProvider] of clients that add the session's auth header and renew rejected tokens.
 */
interface SessionCacheLookup : CacheProvider
