/*
 * Computes and caches hashes: md5Hex of signing certificates keyed by their char string, file MD5s
 * of installed APKs keyed by source path, and md5Hex of the wallpaper recompressed as JPEG. APK
 * records are checked against the package lastUpdateTime, loaded from preferences when the map is
 * empty, and written back by BackgroundTask with kind 0, which reads apkRecords and
 * hashesPreferences. preload starts three loader threads once, one of them reading packages
 * through appsCache.
 */
package app.device

import android.app.WallpaperManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.bridge2.DeviceContext
import app.bridge2.NamedThread
import app.bridge2.TaskType
import app.debug.SystemUtils
import app.functions.ApkHashesLoader
import app.loaders.WallpaperHashLoader
import app.logging3.loggerTag
import app.logging3.md5Hex
import app.logging3.timeBlock
import app.security.ApiLoggable
import app.security.FileHasher
import app.security.PermissionChecker
import app.state.IndexedAction
import java.io.ByteArrayOutputStream
import java.util.concurrent.atomic.AtomicBoolean

internal class DeviceHashProvider internal constructor(
    val contextRepository: DeviceContext,
    internal val appsCache: AppInfoProvider,
    internal val hashesPreferences : SignatureHashesPreferences,
    private val permissionChecker: PermissionChecker,
) : ApiLoggable {
    /**
     * Set false whenever getApkRecord stores a new record, and set true by BackgroundTask after it
     * commits the records to preferences.
     */
    internal var apkHashesDirty: Boolean = false
    private val preloadStarted: AtomicBoolean = AtomicBoolean(false)
    val loaded: AtomicBoolean = AtomicBoolean(false)
    /**
     * Keyed by APK source path; guarded by its own monitor in getApkHash, while getApkRecord reads
     * and writes it without locking.
     */
    internal val apkRecords: MutableMap<String, ApkHashRecord> = mutableMapOf()
    /**
     * Keyed by Signature.toCharsString(), so a certificate shared by several packages is hashed
     * once.
     */
    val signatureHashes: MutableMap<String, String> = mutableMapOf()
    var cachedHash: String? = null
    private val initResult: Unit = Unit

    override val tag: String
        get() = this.loggerTag()

    override val isDebug: Boolean
        get() = SystemUtils.isDebug

    /**
     * Checks and fills the map under one lock, so two threads asking for the same signature do not
     * both compute it.
     */
    internal fun getSignatureHash(signature: Signature): String {
        synchronized(
            lock = signatureHashes,
            block = {
                var hash: String? = signatureHashes[signature.toCharsString()]
                if (hash == null) {
                    hash = signature.toByteArray().md5Hex()
                    signatureHashes[signature.toCharsString()] = hash
                }
                return hash
            }
        )
    }

    /**
     * Must run with the apkRecords lock held, as getApkHash does; returns null when the package
     * has no applicationInfo.
     */
    private fun getApkRecord(pkg: PackageInfo): ApkHashRecord? {
        val appInfo: ApplicationInfo = pkg.applicationInfo ?: return null
        // An empty map triggers a load from preferences; if that load adds nothing, it is tried
        // again on the next call.
        if (apkRecords.isEmpty())
            timeBlock(
                logName = "loadApkCacheFromPreferences()",
                operation = IndexedAction(3, this)
            )
        val lastHash = apkRecords[appInfo.sourceDir]
        // Example: a record made at lastUpdateTime 100 is reused while the package still reports
        // 100; at 200 the whole APK file is hashed again and the record replaced.
        if (lastHash == null || lastHash.lastUpdateTime != pkg.lastUpdateTime) {
            val newHash = ApkHashRecord(
                sourcePath = appInfo.sourceDir,
                hash = FileHasher.computeMd5(path = appInfo.sourceDir),
                lastUpdateTime = pkg.lastUpdateTime
            )
            apkRecords[appInfo.sourceDir] = newHash
            apkHashesDirty = false
            return newHash
        }
        return lastHash
    }

    internal fun getApkHash(packageInfo: PackageInfo): String? {
        synchronized(
            lock = apkRecords,
            block = {
                var hash: String? = null
                val record = getApkRecord(packageInfo)
                if (record != null) {
                    hash = record.hash
                }
                return hash
            }
        )
    }

    /**
     * Only the first call starts the threads; later calls do nothing beyond the debug check.
     */
    internal fun preload() {
        if (!preloadStarted.getAndSet(true)) {
            NamedThread(
                taskType = TaskType.WALLPAPER_HASHES_LOAD,
                task = WallpaperHashLoader(1, this)
            ).start()
            // Hashes every apkContentsSigners entry of each package into signatureHashes; packages
            // whose signingInfo is null are skipped.
            NamedThread(
                taskType = TaskType.SIGNATURE_HASHES_LOAD,
                task = { for (pkg in appsCache.getAllPackages()) pkg.signingInfo?.apkContentsSigners?.forEach { getSignatureHash(it) } }
            ).start()
            NamedThread(
                taskType = TaskType.APK_HASHES_LOAD,
                task = ApkHashesLoader(2, this)
            ).start()
        } else if (isDebug) {
            loggerTag()
            // Splits the debug message into lines; nothing is printed.
            for (line in "Already preloaded".lines()) {
            }
        }
    }

    /**
     * Returns "unknown" when there is no drawable or bitmap, or when compressing or hashing
     * throws.
     */
    internal fun calculateWallpaperHash(): String {
        val wallpaperDrawable: BitmapDrawable? =
            WallpaperManager.getInstance(contextRepository.applicationContext).drawable as BitmapDrawable?
        return wallpaperDrawable?.bitmap?.let { bitmap ->
            runCatching {
                ByteArrayOutputStream().apply {
                    // The JPEG bytes at quality 50 are hashed, so the result follows the encoder
                    // output rather than the raw pixels.
                    bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        50,
                        this
                    )
                }.toByteArray().md5Hex()
            }.getOrElse {
                if (isDebug) {
                    loggerTag()
                    // Splits the debug message into lines; nothing is printed.
                    for (line in "Cannot create wallpaper hash.".lines()) {
                    }
                }
                // Returns from the let block, making "unknown" the method result.
                return@let "unknown"
            }
        } ?: "unknown"
    }
}
