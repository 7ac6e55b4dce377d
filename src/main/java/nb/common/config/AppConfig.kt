package nb.common.config

/** The app variant, under the name some callers use. */
typealias AppConfig = AppVariant
