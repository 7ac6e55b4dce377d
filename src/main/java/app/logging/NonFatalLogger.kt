package app.logging

/** The non-fatal error reporter under the name these callers import: see [logging.NonFatalLogger]. */
typealias NonFatalLogger = logging.NonFatalLogger
