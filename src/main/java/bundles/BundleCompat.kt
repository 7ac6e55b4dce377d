package bundles

/**
 * AndroidX's version-safe Bundle getters (getParcelable with a class, ...).
 */
typealias BundleCompat = androidx.core.os.BundleCompat
