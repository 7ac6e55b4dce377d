/*
 * Throttles writes to a wrapped stream. Each write first calls throttle on a DelayedHttpApi, built
 * from the kbps rate, with that write's byte count, then passes the bytes on unchanged.
 */
package app.http

import app.debug.SystemUtils
import app.logging3.loggerTag
import app.security.ApiLoggable
import java.io.FilterOutputStream
import java.io.IOException
import java.io.OutputStream

class SlowOutputStream(os: OutputStream, kbps: Int) : FilterOutputStream(os), ApiLoggable {
    override val tag: String
        get() = this.loggerTag()

    override val isDebug: Boolean
        get() = SystemUtils.initialized

    val rateLimiter: DelayedHttpApi

    init {
        // The conversion uses 1024 bytes per kilobyte: 64 kbps gives 64 / 8.0 * 1024 = 8192 B/s.
        // toInt drops any fraction.
        val bytesPerSecond = (kbps / 8.0 * 1024).toInt()
        rateLimiter = DelayedHttpApi(bytesPerSecond)

        if (SystemUtils.initialized) {
            this.loggerTag()
            val msg = "HttpApi: Creating SlowOutputStream: $kbps kbps -> $bytesPerSecond B/s"
            // the message is split into lines, nothing is printed
            for (line in msg.lines()) {
            }
        }
    }

    @Throws(IOException::class)
    override fun write(b: Int) {
        rateLimiter.throttle(1)
        out.write(b)
    }

    /**
     * FilterOutputStream would otherwise split array writes into single-byte write(Int) calls.
     * Here each chunk is throttled once with its full length. write(ByteArray) from writeBody also
     * lands here.
     */
    @Throws(IOException::class)
    override fun write(b: ByteArray, off: Int, len: Int) {
        rateLimiter.throttle(len)
        out.write(b, off, len)
    }
}
