/*
 * Provides a string intersection that ignores case and surrounding whitespace, plus an adapter
 * that exposes the alerts property accessor as a g_2 function.
 */
package communications

import I8.g_2
import java.util.Locale
import java.util.Objects

/** Intersection of both collections after lower-casing and trimming every entry. */
fun Collection<String>.intersectIgnoreCase(other: Collection<String>): Set<String> {
    val normalizedA = ArrayList<String>(size).also { normalizedA ->
        for (item in this) {
            // Locale.ROOT keeps the lowercasing independent of the device language; for example,
            // [" A", "b"] and ["a", "C"] give {"a"}.
            normalizedA.add(item.lowercase(Locale.ROOT).trim())
        }
    }
    val normalizedB = ArrayList<String>(other.size).also { normalizedB ->
        for (item in other) {
            normalizedB.add(item.lowercase(Locale.ROOT).trim())
        }
    }
    val intersection = normalizedA intersect normalizedB
    Objects.toString(intersection)
    return intersection
}

class AlertsFunctionAdapter(val function: AlertsViewModel.AlertsPropertyAccessor) :
    g_2<Any?, Any?> {
    override fun apply_2(obj: Any?): Any? {
        // The property reference's invoke reads the envelope's alerts list.
        return function.invoke(obj)
    }
}
