@file:JvmName("Hashing")

package loanutils

import app.util.sha256Hex as appSha256Hex

/** The SHA-256 digest of this string's UTF-8 bytes, as 64 lower-case hex digits. */
fun String.sha256Hex(): String = appSha256Hex()
