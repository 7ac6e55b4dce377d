package app.ui.accounts

/**
 * A row of a product list that carries a value of type [T]. A row can be picked when it is
 * enabled, unless it says otherwise; titles and notes cannot be picked.
 */
interface SelectableItem<T> {
    val isSelectable: Boolean
        get() = isEnabled()

    /** The same as [isSelectable], for callers that filter rows by it. */
    val selectable: Boolean
        get() = isSelectable

    fun isEnabled(): Boolean = true
}
