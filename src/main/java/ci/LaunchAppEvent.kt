package ci

import com.google.gson.annotations.SerializedName
/**
 * App launch event.
 */
data class LaunchAppEvent(
    @SerializedName("isMWA")
    val isMwa: Boolean,
    @SerializedName("URL")
    val url: String,
    @SerializedName("nativeSSO")
    val nativeSso: SsoExtras?,
    @SerializedName("fullScreen")
    val isFullscreen: Boolean
)
