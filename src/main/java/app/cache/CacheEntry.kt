package app.cache

/**
 * What a [app.storage.JsonFileCache] writes: the list last loaded, stored as one JSON object so
 * the file can be read back whole.
 */
class CacheEntry(val items: List<*>)
