package app.cache.task

/**
 * The [CacheProvider] of clients of the named (widget) services, authenticated through their own session.
 */
interface NetworkCacheLookup : CacheProvider
