/*
 * Turns a map into its values collection and drops the description keys.
 */
package app.sorting.amount

import I8.g_2

object ValuesMapper : g_2<Map<*, *>, Iterable<*>> {
    override fun apply_2(t: Map<*, *>) = t.values
}
