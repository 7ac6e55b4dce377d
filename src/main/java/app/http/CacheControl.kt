package app.http

/**
 * A Cache-Control request header, built on OkHttp's [okhttp3.CacheControl]; [toString] gives the
 * header value (empty when no directive is set).
 */
class CacheControl private constructor(private val delegate: okhttp3.CacheControl) {

    override fun toString(): String = delegate.toString()

    /** Collects the directives of a header; each one is off until set. */
    class CacheControlBuilder {
        var noCache: Boolean = false
        var noStore: Boolean = false

        fun build(): CacheControl {
            val builder = okhttp3.CacheControl.Builder()
            if (noCache) builder.noCache()
            if (noStore) builder.noStore()
            return CacheControl(builder.build())
        }
    }

    companion object {
        /** Answers from the cache only, even when the cached response is stale. */
        @JvmField
        val FORCE_CACHE = CacheControl(okhttp3.CacheControl.FORCE_CACHE)
    }
}
