/*
 * Returns the given messages list unchanged, only retyped as an Iterable.
 */
package communications

import I8.g_2

object MessagesListMapper : g_2<List<Any?>, Iterable<Any?>> {
    override fun apply_2(messages: List<Any?>): Iterable<Any?> = messages
}
