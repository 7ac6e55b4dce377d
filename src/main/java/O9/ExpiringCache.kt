package O9

/** The expiring cache, under the name its callers import. */
typealias ExpiringCache<T> = app.cache.ExpiringCache<T>
