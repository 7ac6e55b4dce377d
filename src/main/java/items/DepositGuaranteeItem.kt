package items

/**
 * Account-details list row telling that the deposit guarantee covers the account; it carries no
 * data, the renderer shows fixed texts. All instances are equal, so list diffing keeps the row.
 */
class DepositGuaranteeItem {
    override fun equals(other: Any?): Boolean = other is DepositGuaranteeItem

    override fun hashCode(): Int = javaClass.name.hashCode()
}
