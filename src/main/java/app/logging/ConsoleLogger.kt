package app.logging

import app.animation.keyframe.AbstractLogger
import org.koin.core.logger.Level
/**
 * display discards every message, so nothing is printed whatever logLevel is given.
 */
class ConsoleLogger(logLevel: Level) : AbstractLogger(logLevel) {
    override fun display(level: Level, msg: String) {
      // Messages are discarded
    }
}
