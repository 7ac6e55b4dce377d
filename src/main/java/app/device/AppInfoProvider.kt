/*
 * Caches PackageManager lookups: the full package list, single PackageInfo entries, app labels and
 * installer names. Each map is guarded by its own monitor, while getAllPackages and invalidate
 * lock the instance first and then take map locks, so new code holding a map lock should not then
 * lock the instance. getAppName reads its PackageInfo through getPackageInfo2, so labels follow
 * the cached package data. preload fills the caches on background threads, and invalidate drops
 * every cache so the next calls query PackageManager again.
 */
package app.device

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.bridge2.DeviceContext
import app.bridge2.NamedThread
import app.bridge2.TaskType
import app.debug.SystemUtils
import app.functions.AppNameLoader
import app.logging3.loggerTag
import app.logging3.timeBlock
import app.security.ApiLoggable
import app.state.PackageListLoader
import java.util.concurrent.atomic.AtomicBoolean

class AppInfoProvider internal constructor(
    internal val contextRepository: DeviceContext,
    private val appsPreferencesStore: AppsPreferencesStore
) : ApiLoggable {
    /**
     * Set by the first preload() and never reset, so the loader threads start at most once per
     * instance, even after invalidate().
     */
    private val preloadStarted: AtomicBoolean = AtomicBoolean(false)
    private var dirty: Boolean = false
    private val invalidated: AtomicBoolean = AtomicBoolean(false)
    /**
     * Null until getAllPackages() first loads the list; invalidate() sets it back to null to force
     * a reload.
     */
    private var allPackages: List<PackageInfo>? = null
    /**
     * Filled one by one by getPackageInfo2 and in bulk by getAllPackages, which overwrites any
     * entry with the same name.
     */
    private val packageInfoByName: MutableMap<String, PackageInfo> = mutableMapOf()
    /**
     * Each record keeps the lastUpdateTime it was built from, so a changed time makes the label
     * load again.
     */
    private val appNameByPackage: MutableMap<String, AppNameCacheRecord> = mutableMapOf()
    private val installerByName: MutableMap<String, String> = mutableMapOf()
    /**
     * Computed once on first access from ConstantIntLambda and passed as the flags of every
     * getPackageInfo call.
     */
    internal val packageFlags: Int by lazy(ConstantIntLambda)

    override val tag: String
        get() = this.loggerTag()

    /**
     * Returns null when the package cannot be found or has no applicationInfo.
     */
    fun getAppName(packageName: String): String? {
        val pkg: PackageInfo = getPackageInfo2(packageName = packageName) ?: return null
        // synchronized is inline, so the returns inside the block leave getAppName directly.
        // Example: a record stored at lastUpdateTime 100 is returned while the cached PackageInfo
        // still says 100; if it says 200 the label is reloaded and the record replaced. The time
        // comes from the cached PackageInfo, so a newer time only appears after invalidate()
        // clears that cache.
        synchronized(
            lock = appNameByPackage,
            block = {
                val cached: AppNameCacheRecord? = appNameByPackage[packageName]
                if (cached != null && cached.lastUpdateTime == pkg.lastUpdateTime)
                    return cached.appName
                val appInfo: ApplicationInfo = pkg.applicationInfo ?: return null
                val packageManager: PackageManager = contextRepository.context.packageManager
                val appName: String = appInfo.loadLabel(packageManager).toString()
                appNameByPackage[packageName] = AppNameCacheRecord(
                    packageName = pkg.packageName,
                    lastUpdateTime = pkg.lastUpdateTime,
                    appName = appName
                )
                dirty = false
                return appName
            }
        )
    }

    fun getInstallerPackage(packageName: String): String? {
        synchronized(
            lock = installerByName,
            block = {
                var result: String? = installerByName[packageName]
                if (result == null) {
                    result = contextRepository.context.packageManager.getInstallerPackageName(
                        packageName
                    )
                    // Only non-null names are stored, so a package with no installer is asked for
                    // again on every call.
                    result?.let {
                        installerByName[packageName] = it
                    }
                }
                return result
            }
        )
    }

    @Synchronized
    fun getAllPackages(): List<PackageInfo> {
        var packages: List<PackageInfo>? = allPackages
        if (packages == null) {
            packages = timeBlock(
                logName = "readAllPackages()",
                operation = PackageListLoader(2, this)
            )
            allPackages = packages
            // Indexes every loaded package by name so getPackageInfo2 finds it without a
            // PackageManager call.
            synchronized(
                lock = packageInfoByName,
                block = {
                    for (pkg in packages) {
                        packageInfoByName[pkg.packageName] = pkg
                    }
                }
            )
        }
        return packages
    }

    fun getPackageInfo2(packageName: String): PackageInfo? {
        synchronized(
            lock = packageInfoByName,
            block = {
                var cached: PackageInfo? = packageInfoByName[packageName]
                if (cached == null) {
                    // A miss returns null and is not stored, so an unknown name is looked up again
                    // each time.
                    cached = fetchPackageInfo(packageName = packageName)
                    if (cached != null) {
                        packageInfoByName[packageName] = cached
                    }
                }
                return cached
            }
        )
    }

    fun preload() {
        if (!preloadStarted.getAndSet(true)) {
            // Both threads start together; the name loader does not wait for the package thread to
            // finish.
            NamedThread(
                taskType = TaskType.APP_INFO_LOAD,
                // Reads all packages once, timed under "preload()", so later lookups hit the cache.
                task = { timeBlock(logName = "preload()") { getAllPackages() } }
              ).start()
            NamedThread(
                taskType = TaskType.APP_NAME_LOAD,
                task = AppNameLoader(2, this)
              ).start()
        } else if (isDebug) {
            loggerTag()
            // Splits the debug message into lines; nothing is printed.
            for (line in "Already preloaded".lines()) {
            }
        }
    }

    /**
     * Only NameNotFoundException is turned into null; other exceptions reach the caller.
     */
    private fun fetchPackageInfo(packageName: String): PackageInfo? {
        return try {
            val packageManager: PackageManager = contextRepository.context.packageManager
            packageManager.getPackageInfo(
                packageName,
                packageFlags
            )
        } catch (e: PackageManager.NameNotFoundException) {
            if (isDebug) {
                loggerTag()
                // Splits the debug message into lines; nothing is printed.
                for (line in "Package '$packageName' info cannot be retrieved".lines()) {
                }
            }
            null
        }
    }

    @Synchronized
    fun invalidate() {
        // Clears each map under its own lock, in the same instance-then-map lock order
        // getAllPackages uses; preloadStarted stays set, so preload() will not start the threads
        // again.
        invalidated.set(true)
        synchronized(lock = packageInfoByName, block = { packageInfoByName.clear() })
        synchronized(lock = appNameByPackage, block = { appNameByPackage.clear() })
        synchronized(lock = installerByName, block = { installerByName.clear() })
        allPackages = null
        dirty = false
    }

    override val isDebug: Boolean
        get() = SystemUtils.isDebug
}
