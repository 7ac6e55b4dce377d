package urlformat

import java.net.URLEncoder

/** Formats values for use as URL query parameters. */
object UrlParams {

    /**
     * Percent-encodes [value] as UTF-8 so it can stand as one query parameter value. Spaces become
     * %20 rather than URLEncoder's '+'.
     */
    @JvmStatic
    fun format(value: String): String = URLEncoder.encode(value, "UTF-8").replace("+", "%20")
}
