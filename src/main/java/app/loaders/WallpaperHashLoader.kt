package app.loaders

import app.device.DeviceHashProvider

/**
 * Runs on the WALLPAPER_HASHES_LOAD thread that [DeviceHashProvider.preload] starts: it hashes the
 * wallpaper once and keeps the hash as the provider's cachedHash. kind is the merged-lambda
 * selector; 1 is the only kind its callers create.
 */
class WallpaperHashLoader(private val kind: Int, private val target: Any) : () -> Unit {

    override fun invoke() {
        val provider = target as DeviceHashProvider
        provider.cachedHash = provider.calculateWallpaperHash()
    }
}
