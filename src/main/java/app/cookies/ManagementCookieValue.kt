package app.cookies

/**
 * One cookie of a management (web) session: its [value] and its max age in milliseconds, when
 * the cookie sets one. [Cookies] keeps these by cookie name.
 */
internal data class ManagementCookieValue(
    val value: String?,
    val maxAgeMs: Long?,
)
