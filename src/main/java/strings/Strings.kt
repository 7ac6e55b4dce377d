package strings

/** Small text operations of the payment and message screens. */
object Strings {

    /** [input] with every [target] replaced by [replacement]. */
    @JvmStatic
    fun replace(target: String, input: String, replacement: String): String =
        input.replace(target, replacement)

    /** [first] directly followed by [second]; a null part is written as "null", as with `+`. */
    @JvmStatic
    fun combine(first: String?, second: String?): String = first + second

    /**
     * [path] resolved against [base] as a browser resolves a link: an absolute path replaces the
     * base's path, a relative one is appended to its directory.
     */
    @JvmStatic
    fun resolveUrl(base: String, path: String?): String =
        if (path.isNullOrEmpty()) base else java.net.URI(base).resolve(path).toString()
}
