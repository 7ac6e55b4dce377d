package ci

import i7.b_2

/**
 * SSO extras
 */
data class SsoExtras(
    @b_2("target")
    val target: String,
    @b_2("extras")
    val extras: List<KeyValuePair>
)
