package app.bridge2

import app.device.AppInfoProvider
import app.device.DeviceHashProvider
import app.security.PermissionChecker

/**
 * What every device-data collector is built with: the device's context and system services, the
 * permission checker that guards reads needing runtime permissions, and the stores of installed
 * apps and their hashes.
 */
class ServiceComponents internal constructor(
    val deviceContext: DeviceContext,
    val networkBridge: PermissionChecker,
    internal val preferencesStore: PreferencesStore
) {

    /** The same as [deviceContext], as some collectors name it. */
    val contextRepository: DeviceContext
        get() = deviceContext

    /** The stores the collectors read installed-app data from. */
    internal class PreferencesStore(
        private val settings: AppInfoProvider,
        private val hashesStore: DeviceHashProvider
    ) {
        /** Package info and names of the installed apps. */
        fun getSettings(): AppInfoProvider = settings

        /** APK, signature and wallpaper hashes of the installed apps. */
        fun getHashesStore(): DeviceHashProvider = hashesStore
    }
}
