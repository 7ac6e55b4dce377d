package ci

import i7.b_2

/**
 * App launch event.
 */
data class LaunchAppEvent(
    @b_2("isMWA")
    val isMwa: Boolean,
    @b_2("URL")
    val url: String,
    @b_2("nativeSSO")
    val nativeSso: SsoExtras?,
    @b_2("fullScreen")
    val isFullscreen: Boolean
)
