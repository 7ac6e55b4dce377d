package bundles

/**
 * The icon dialog arguments under another name; see [DialogBundles].
 */
typealias BundleFactory = DialogBundles
