package app.filtering

/**
 * A list item that can be kept or dropped by a key filter: TaskDispatcher's predicate keeps the
 * item when any of its [keys] is among the selected ones.
 */
interface FilterableItem {
    /** The keys the item is filed under, e.g. the ids of the accounts or categories it belongs to. */
    fun keys(): Collection<Any>
}
