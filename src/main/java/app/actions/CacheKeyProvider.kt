package app.actions

/**
 * Supplies the key a cached request is stored under, chosen by [kind].
 *
 * Kind 10 is the token references cache of the Google Pay interactor: the key is the cached
 * object itself, so that exactly that entry can be dropped.
 */
class CacheKeyProvider(private val kind: Int, private val cachedObject: Any?) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        10 -> cachedObject
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }
}
