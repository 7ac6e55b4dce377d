package compose

/**
 * Text helpers of the compose package.
 */
object ComposeUtils {

    /**
     * Returns [raw] without its spaces and non-breaking spaces, ungrouped.
     */
    @JvmStatic
    fun formatPlain(raw: String): String = raw.replace("[ \u00A0]".toRegex(), "")
}
