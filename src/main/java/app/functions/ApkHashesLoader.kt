package app.functions

import androidx.fragment.app.Fragment
import app.device.BackgroundTask
import app.device.DeviceHashProvider

/**
 * kind decides how target is cast. Kind 1 hands out the view-model store of the fragment's
 * activity, so the screens of one flow share their view models. Kind 2 hashes the APK of every
 * installed package on the APK_HASHES_LOAD thread and saves the records when a new hash was
 * computed. A mismatched pair throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class ApkHashesLoader<T>(private val kind: Int, private val target: Any) : () -> T {

    override fun invoke(): T = when (kind) {
        1 -> (target as Fragment).requireActivity().viewModelStore as T
        else -> {
            val provider = target as DeviceHashProvider
            for (packageInfo in provider.appsCache.getAllPackages()) {
                provider.getApkHash(packageInfo)
            }
            // A fresh hash clears apkHashesDirty; saving sets it again.
            if (!provider.apkHashesDirty) {
                BackgroundTask(provider, 0).invoke()
            }
            Unit as T
        }
    }
}
