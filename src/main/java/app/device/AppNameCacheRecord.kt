/*
 * Holds a loaded app label with the package update time it was read at.
 */
package app.device

data class AppNameCacheRecord internal constructor(
    val packageName: String,
    val lastUpdateTime: Long,
    val appName: String
)
