package app.logging

import app.animation.keyframe.AbstractLogger
import app.logging2.LogLevel

/**
 * display discards every message, so nothing is printed whatever logLevel is given.
 */
class ConsoleLogger(logLevel: LogLevel) : AbstractLogger(logLevel) {
    override fun display(level: LogLevel, msg: String) {
      // Messages are discarded
    }
}
