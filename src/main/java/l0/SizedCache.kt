package l0

/** A cache that keeps at most maxSize entries, dropping the least recently used (android.util.LruCache). */
typealias SizedCache<K, V> = android.util.LruCache<K, V>
