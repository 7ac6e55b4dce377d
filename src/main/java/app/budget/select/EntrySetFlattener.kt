/*
 * Exposes a map's entries as an Iterable, so a stream can emit one entry per group in the map's
 * iteration order.
 */
package app.budget.select

import categories.SubItem
import io.reactivex.rxjava3.functions.Function as RxFunction

internal object EntrySetFlattener :
    RxFunction<Map<String, Collection<SubItem>>, Iterable<Map.Entry<String, Collection<SubItem>>>> {
    override fun apply(map: Map<String, Collection<SubItem>>): Iterable<Map.Entry<String, Collection<SubItem>>> =
        map.entries
}
