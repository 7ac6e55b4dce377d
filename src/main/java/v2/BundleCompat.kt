package v2

/** AndroidX BundleCompat, under the name its callers import. */
typealias BundleCompat = androidx.core.os.BundleCompat
