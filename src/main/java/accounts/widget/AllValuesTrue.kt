/*
 * Returns true when all of an entry's booleans are true, or there are none.
 */
package accounts.widget

import I8.g_2

object AllValuesTrue : g_2<Map.Entry<*, Iterable<Boolean>>, Boolean> {

    override fun apply_2(entry: Map.Entry<*, Iterable<Boolean>>): Boolean {
        return entry.value.all { it }
    }
}
