package app.jobs

/**
 * The rate limits of background jobs: for each throttle key the run times within its window
 * ([timestamps]) and its limit ([configs]). Both maps are read and written under [lock].
 */
class ErrorNotifier {

    /** At most [count] runs within [durationMs]. */
    class Config(val count: Int, val durationMs: Long)

    val lock = Any()

    val timestamps = HashMap<String, MutableList<Long>>()

    val configs = HashMap<String, Config>()

    /** Sets the limit of [key]; its recorded run times are kept. */
    fun setLimit(key: String, count: Int, durationMs: Long) {
        synchronized(lock) {
            configs[key] = Config(count, durationMs)
            timestamps.getOrPut(key) { ArrayList() }
        }
    }

    /** Milliseconds until [key] allows another run: 0 when it allows one now or has no limit. */
    fun delayFor(key: String): Long {
        synchronized(lock) {
            val times = timestamps[key] ?: return 0L
            val config = configs[key] ?: return 0L
            val now = System.currentTimeMillis()
            trim(times, config, now)
            if (times.size < config.count) {
                return 0L
            }
            return maxOf(0L, times[times.size - config.count] + config.durationMs - now)
        }
    }

    companion object {
        /** Drops the run times that lie outside the window of [config] ending at [now]. */
        @JvmStatic
        fun trim(timestamps: MutableList<Long>, config: Config, now: Long) {
            timestamps.removeAll { it < now - config.durationMs }
        }
    }
}
