package items

/**
 * Account-details list row warning that the account bears negative interest, with a link to the
 * interest details; it carries no data. All instances are equal, so list diffing keeps the row.
 */
class NegativeInterestItem {
    override fun equals(other: Any?): Boolean = other is NegativeInterestItem

    override fun hashCode(): Int = javaClass.name.hashCode()
}
