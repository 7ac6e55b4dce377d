package app.transactions5

import func.throwing.ThrowingFunction

/**
 * Returns a pair's second value as a String; any other value throws on the cast.
 */
object SecondElementMapper : ThrowingFunction<Pair<*, *>, String> {
    override fun apply(obj: Pair<*, *>): String {
        return run {
            obj.second as String
        }
    }
}
