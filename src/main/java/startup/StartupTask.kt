package startup

import android.content.SharedPreferences

/**
 * Runs once per process start, when the application resolves it: counts the launches and keeps
 * the time of the first one.
 */
class StartupTask(private val preferences: SharedPreferences) {

    /** Launches so far, this one included. */
    val launchCount: Int

    /** Time (epoch ms) of the very first launch. */
    val firstLaunchAt: Long

    init {
        val now = System.currentTimeMillis()
        launchCount = preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1
        firstLaunchAt = preferences.getLong(KEY_FIRST_LAUNCH, now)
        preferences.edit()
            .putInt(KEY_LAUNCH_COUNT, launchCount)
            .putLong(KEY_FIRST_LAUNCH, firstLaunchAt)
            .apply()
    }

    val isFirstLaunch: Boolean
        get() = launchCount == 1

    private companion object {
        const val KEY_LAUNCH_COUNT = "startup_launch_count"
        const val KEY_FIRST_LAUNCH = "startup_first_launch"
    }
}
