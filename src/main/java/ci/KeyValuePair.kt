package ci

import i7.b_2

/**
 * Key-value pair.
 */
data class KeyValuePair(
    @b_2("key")
    val key: String,
    @b_2("value")
    val value: String
)
