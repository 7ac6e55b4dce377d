package app.cache.task

/**
 * The [CacheProvider] of plain clients without authentication.
 */
interface ResponseCacheLookup : CacheProvider
