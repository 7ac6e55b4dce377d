/*
 * Streams a file through an MD5 digest in 8 KB chunks and returns the hash as 32 hex digits,
 * logging path and hash. The listed read failures yield "unknown"; any other throwable propagates.
 */
package app.security

import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Computes MD5 hashes of files on the device. Returns "unknown" when the file
 * cannot be read.
 */
object FileHasher : ApiLoggable {

    @JvmStatic
    fun computeMd5(
        path: String
    ): String {
        // Matched by exact class, so subclasses such as EOFException are rethrown rather than
        // mapped to "unknown".
        val exceptions: List<Throwable> = listOf(
            FileNotFoundException(),
            OutOfMemoryError(),
            IOException(),
            SecurityException()
        )
        return try {
            val digest: MessageDigest = MessageDigest.getInstance("MD5")
            val buffer = ByteArray(8192)
            var nread: Int
            FileInputStream(path).use { fis ->
                do {
                    nread = fis.read(buffer)
                    if (nread > -1) {
                        digest.update(buffer, 0, nread)
                    }
                } while (nread != -1)
            }
            // BigInteger drops leading zeros: a digest starting with byte 0x0f prints 31 digits,
            // and padStart restores 32.
            val md5 = BigInteger(1, digest.digest()).toString(16)
                .padStart(32, '0')
            d("File MD5 hash:\n$path\n$md5")
            md5
        } catch (t: Throwable) {
            if (exceptions.any { it::class == t::class }) {
                d("Cannot retrieve MD5 hash of file $path.")
                "unknown"
            } else throw t
        }
    }
}
