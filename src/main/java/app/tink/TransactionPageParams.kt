package app.tink

/**
 * One page of a transaction query. Equal parameters ask for the same page, so the repository keys
 * its cached requests by them.
 */
data class TransactionPageParams(
    val productId: String?,
    val offset: Int,
    val limit: Int,
    val fromDate: String?,
    val toDate: String?,
) {
    /** The product the page belongs to; null for a query over all products. */
    val id: String?
        get() = productId
}
