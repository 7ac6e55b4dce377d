package app.util

import java.security.MessageDigest

/** The SHA-256 digest of this string's UTF-8 bytes, as 64 lower-case hex digits. */
fun String.sha256Hex(): String =
    MessageDigest.getInstance("SHA-256")
        .digest(toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }

/** The SHA-256 digest of [value]'s UTF-8 bytes, as 64 lower-case hex digits. */
@JvmName("sha256HexOf")
fun sha256Hex(value: String): String = value.sha256Hex()
