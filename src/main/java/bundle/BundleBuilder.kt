package bundle

/**
 * The bundle builder under its other package; see [bundles.BundleBuilder].
 */
typealias BundleBuilder = bundles.BundleBuilder
