/*
 * Estimates the server's current time from the last Date header DateHeaderInterceptor stored,
 * advanced by the realtime elapsed since then, and falls back to the device clock before any
 * header arrives; timeForVariant converts that UTC estimate into a zone picked by the variant's
 * kind.
 */
package app.session2

import android.os.SystemClock
import nb.common.config.AppVariant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

object ServerClock {

    var cachedServerTime: ZonedDateTime? = null
    var syncElapsedMillis: Long = 0
    val dateInterceptor = DateHeaderInterceptor()

    @JvmStatic
    fun serverTime(): LocalDateTime =
        elapsedAdjustedTime() ?: ZonedDateTime.now().withZoneSameInstant(ZoneId.of("UTC")).toLocalDateTime()

    fun elapsedAdjustedTime(): LocalDateTime? {
        // Elapsed time is truncated to whole seconds, so 2,900 ms since sync adds 2 seconds; with
        // no sync reading it adds nothing.
        val elapsed = if (syncElapsedMillis > 0) (SystemClock.elapsedRealtime() - syncElapsedMillis) / 1000 else 0L
        // toLocalDateTime drops the header's zone, and callers treat the result as UTC.
        return cachedServerTime?.toLocalDateTime()?.plusSeconds(elapsed)
    }

    fun serverZonedTime(): ZonedDateTime =
        elapsedAdjustedTime()?.atZone(ZoneId.of("UTC")) ?: ZonedDateTime.now()

    @JvmStatic
    fun timeForVariant(variant: AppVariant): LocalDateTime {
        val serverUtcTime = serverTime().atZone(ZoneId.of("UTC"))
        // Kinds 0, 2 and 3 map to CET and kind 1 to Europe/Helsinki; any other kind throws
        // IllegalArgumentException.
        val targetZone = when (variant.kind()) {
            0 -> "CET"
            1 -> "Europe/Helsinki"
            2, 3 -> "CET"
            else -> throw IllegalArgumentException()
        }
        return serverUtcTime.withZoneSameInstant(ZoneId.of(targetZone)).toLocalDateTime()
    }

    /** The server's current time in the variant's zone; the same as [timeForVariant]. */
    @JvmStatic
    fun now(variant: AppVariant): LocalDateTime = timeForVariant(variant)
}
