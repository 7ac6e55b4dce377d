package text

/** Building texts from several parts. */
object Strings {

    /** The parts one after the other; a null part is written as "null", as with `+`. */
    @JvmStatic
    fun concat(vararg parts: String?): String = app.text.Strings.concat(*parts)

    /** The non-null parts, separated by ": ", as in "Loading failed: timeout". */
    @JvmStatic
    fun join(vararg parts: String?): String = parts.filterNotNull().joinToString(": ")

    /** The phone number behind its country code, as in "+4612345678"; without a code, the number. */
    @JvmStatic
    fun formatPhone(countryCode: String?, number: String): String = (countryCode ?: "") + number

    /** [path] under [baseUrl], with exactly one "/" between them. */
    @JvmStatic
    fun joinUrl(baseUrl: String, path: String): String = baseUrl.trimEnd('/') + "/" + path.trimStart('/')
}
