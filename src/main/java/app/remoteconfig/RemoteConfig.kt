package app.remoteconfig

/** The remote config store ([ItemStore]) under the name its callers use. */
typealias RemoteConfig = ItemStore
