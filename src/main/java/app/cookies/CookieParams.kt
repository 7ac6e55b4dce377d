package app.cookies

/**
 * The cookies of one visit to [url]: their values by name, the name of the device tag (session)
 * cookie, and the earliest max age among the other cookies, in milliseconds.
 */
data class CookieParams(
    val url: String,
    val values: Map<String, String?>,
    val deviceTagName: String?,
    val visitCookieMaxAgeMs: Long?,
)
