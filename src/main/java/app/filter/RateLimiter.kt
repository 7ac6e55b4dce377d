package app.filter

/**
 * Keeps one sample per period: a caller keeps a sample only when more than [periodMs] passed
 * since [lastSampleMs], and then stores the sample's time there.
 */
class RateLimiter(val periodMs: Long) {

    /** The time in milliseconds of the last sample kept, 0 before the first. */
    var lastSampleMs: Long = 0L

    /** The period, under the name the device-scan callers read. */
    val intervalMs: Long get() = periodMs

    /** The time of the last sample kept, under the name the device-scan callers use. */
    var lastTimestampMs: Long
        get() = lastSampleMs
        set(value) {
            lastSampleMs = value
        }
}
