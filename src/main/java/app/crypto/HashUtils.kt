package app.crypto

import app.util.sha256Hex as sha256HexOf

/** Hashing helpers for ids that the settings store hashed rather than in the clear. */
object HashUtils {

    /** The SHA-256 hash of [value]'s UTF-8 bytes, as lower-case hex; see [app.util.sha256Hex]. */
    @JvmStatic
    fun sha256Hex(value: String): String = sha256HexOf(value)
}
