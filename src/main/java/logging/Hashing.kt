@file:JvmName("Hashing")

package logging

import java.security.MessageDigest

/** The SHA-256 digest of these bytes, as lower-case hex. */
fun ByteArray.getSha256(): String =
    MessageDigest.getInstance("SHA-256").digest(this).joinToString("") { "%02x".format(it) }
