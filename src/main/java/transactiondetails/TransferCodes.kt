package transactiondetails

/**
 * Transaction codes (TransactionType.transactionCode) grouped by what the transfer was. A copied
 * transaction whose code is in [FI_OWN_TRANSFER] is paid again as an own transfer.
 */
enum class TransferCodes(val codes: List<String>) {
    /**
     * The Finnish codes of transfers between the customer's own accounts. The code table is not in
     * the app's data yet; until it is, no code matches and a copy is paid as a normal payment.
     */
    FI_OWN_TRANSFER(emptyList()),
}
