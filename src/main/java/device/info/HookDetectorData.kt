package device.info

import com.google.gson.annotations.SerializedName

/**
 * Which traces of hooking frameworks were found: an installed hooking app, a hooking method in the
 * stack trace (null when no stack trace was available) and a suspicious loaded library.
 */
data class HookDetectorData(
    @SerializedName("hook_app_installed") val detectedHookAppInstallation: Boolean,
    @SerializedName("hook_method_in_stack") val detectedHookMethodInStackTraceElements: Boolean?,
    @SerializedName("suspicious_library") val detectedSuspiciousSO: Boolean,
)
