package H

/** URL helpers. */
object UrlUtils {

    /**
     * Joins a base URL and a path with exactly one slash between them; an empty path gives the base
     * as it is.
     */
    @JvmStatic
    fun join(base: String, path: String?): String {
        if (path.isNullOrEmpty()) return base
        return base.trimEnd('/') + "/" + path.trimStart('/')
    }
}
