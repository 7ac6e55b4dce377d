/*
 * Returns the given list unchanged, only retyped as an Iterable.
 */
package communications

import I8.g_2

object AlertsListMapper : g_2<List<Any?>, Iterable<Any?>> {
    override fun apply_2(list: List<Any?>): Iterable<Any?> = list
}
