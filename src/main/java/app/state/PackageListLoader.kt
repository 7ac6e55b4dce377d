package app.state

import android.content.pm.PackageInfo
import app.device.AppInfoProvider

/**
 * Reads every installed package, with the provider's package flags, for
 * [AppInfoProvider.getAllPackages]. kind is the merged-lambda selector; 2 is the only kind its
 * callers create.
 */
class PackageListLoader(private val kind: Int, private val target: Any) : () -> List<PackageInfo> {

    override fun invoke(): List<PackageInfo> {
        val provider = target as AppInfoProvider
        return provider.contextRepository.context.packageManager.getInstalledPackages(provider.packageFlags)
    }
}
