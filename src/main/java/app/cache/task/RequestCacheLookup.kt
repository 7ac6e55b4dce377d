package app.cache.task

/**
 * The [CacheProvider] of authenticating clients that refresh the session token.
 */
interface RequestCacheLookup : CacheProvider
