package notificationcenter

/**
 * The loading row at the end of the notification list while the next page loads (bound by
 * [ToggleItemBinder] as a running progress bar). It carries no data, so all instances are equal.
 */
class ToggleItem {

    override fun equals(other: Any?): Boolean = other is ToggleItem

    override fun hashCode(): Int = ToggleItem::class.java.name.hashCode()

    override fun toString(): String = "ToggleItem"
}
