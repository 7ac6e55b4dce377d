package app.ordering

/**
 * An item that lists put in order of [orderKey], the lowest key first (the comparator of
 * AppDependencyDefinitions kind 1; the reverse direction of RankedItem's).
 */
interface OrderedItem {
    val orderKey: Int
}
