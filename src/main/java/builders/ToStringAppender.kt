package builders

/**
 * Appends several values to a StringBuilder in one call, each as StringBuilder.append would
 * (so null appends "null"), and returns the builder.
 */
object ToStringAppender {

    @JvmStatic
    fun appendFields(builder: StringBuilder, vararg parts: Any?): StringBuilder {
        for (part in parts) {
            builder.append(part)
        }
        return builder
    }

    /** Same as [appendFields]. */
    @JvmStatic
    fun appendAll(builder: StringBuilder, vararg parts: Any?): StringBuilder = appendFields(builder, *parts)
}
