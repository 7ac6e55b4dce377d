package app.budget.select

import func.throwing.ThrowingFunction

/**
 * Returns the map's own entry set, with one entry per category group key.
 */
internal object EntrySetFlattener :
    ThrowingFunction<Map<String, List<app.tink.model.Category>>, Iterable<Map.Entry<String, List<app.tink.model.Category>>>> {
    override fun apply(map: Map<String, List<app.tink.model.Category>>): Iterable<Map.Entry<String, List<app.tink.model.Category>>> =
        map.entries
}
