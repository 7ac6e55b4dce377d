package app.logging

import app.animation.keyframe.AbstractLogger
import app.logging2.LogLevel

/**
 * write discards every message, so nothing is printed whatever logLevel is given.
 */
class ConsoleLogger(logLevel: LogLevel) : AbstractLogger(logLevel) {
    override fun write(level: LogLevel, msg: String) {
      // Messages are discarded
    }
}
