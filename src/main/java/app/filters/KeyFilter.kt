package app.filters

/**
 * Key predicates for [app.cache.KeyedCache.removeMatching], picked by kind. Kind 2 matches every
 * key, so the cache drops all of its entries.
 */
class KeyFilter(private val kind: Int) : (Any?) -> Boolean {
    override fun invoke(key: Any?): Boolean = when (kind) {
        2 -> true
        else -> throw IllegalArgumentException("Unknown key filter kind: $kind")
    }
}
