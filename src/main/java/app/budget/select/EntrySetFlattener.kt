package app.budget.select

import func.throwing.ThrowingFunction

/**
 * Returns the map's own entry set, with one entry per category group key.
 */
internal object EntrySetFlattener :
    ThrowingFunction<Map<String, List<ClassifyTransactionsViewData.Category>>, Iterable<Map.Entry<String, List<ClassifyTransactionsViewData.Category>>>> {
    override fun apply(map: Map<String, List<ClassifyTransactionsViewData.Category>>): Iterable<Map.Entry<String, List<ClassifyTransactionsViewData.Category>>> =
        map.entries
}
