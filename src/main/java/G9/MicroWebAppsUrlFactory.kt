package G9

/** The micro web apps URL factory, which stands in the tree as app.common.features.MicroWebAppsUrlFactory. */
typealias MicroWebAppsUrlFactory = app.common.features.MicroWebAppsUrlFactory
