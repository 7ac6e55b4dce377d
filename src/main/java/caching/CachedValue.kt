package caching

/**
 * A cached request result; see [cache.CachedValue].
 */
typealias CachedValue<T> = cache.CachedValue<T>
