package bundlecompat

/**
 * Typed bundle reads; see [bundles.BundleReader].
 */
typealias Parcelables = bundles.BundleReader
