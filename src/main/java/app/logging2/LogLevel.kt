package app.logging2

/** Koin's log level, under the name its callers import. */
typealias LogLevel = org.koin.core.logger.Level
