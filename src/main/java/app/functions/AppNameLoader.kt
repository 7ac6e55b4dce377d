package app.functions

import app.device.AppInfoProvider

/**
 * Runs on the APP_NAME_LOAD thread that [AppInfoProvider.preload] starts: it reads the label of
 * every installed package once, so later getAppName calls are answered from the cache. kind is
 * the merged-lambda selector; 2 is the only kind its callers create.
 */
class AppNameLoader(private val kind: Int, private val target: Any) : () -> Unit {

    override fun invoke() {
        val provider = target as AppInfoProvider
        for (packageInfo in provider.getAllPackages()) {
            provider.getAppName(packageInfo.packageName)
        }
    }
}
