package environment

/**
 * The settings of the environment the app runs against (build environment, country, segment):
 * those of the app variant, which Koin provides.
 */
typealias EnvironmentSettings = nb.common.config.AppVariant
