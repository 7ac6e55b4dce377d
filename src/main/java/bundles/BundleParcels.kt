package bundles

/**
 * Typed bundle reads under another name; see [BundleReader].
 */
typealias BundleParcels = BundleReader
