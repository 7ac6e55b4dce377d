package app.model.holders

/**
 * List item for the "show all" row that closes a long list; it carries no data, so every
 * MarginItem equals every other.
 */
class MarginItem {

    override fun equals(other: Any?): Boolean = other is MarginItem

    override fun hashCode(): Int = MarginItem::class.java.hashCode()
}
