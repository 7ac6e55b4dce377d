/*
 * Exposes a map's entry view as an iterable so that each entry flows on separately.
 */
package app.transactions5

import func.throwing.ThrowingFunction

object EntrySetMapper : ThrowingFunction<Map<*, *>, Iterable<*>> {
    override fun apply(obj: Map<*, *>): Iterable<*> {
        return run {
            obj.entries
        }
    }
}
