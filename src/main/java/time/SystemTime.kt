package time

/** Readings of the device's monotonic clock. */
object SystemTime {
    /** The monotonic time in microseconds, for timestamps such as a media sample's. */
    @JvmStatic
    fun uptimeMicros(): Long = System.nanoTime() / 1000L
}
