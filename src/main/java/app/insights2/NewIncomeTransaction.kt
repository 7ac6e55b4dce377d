package app.insights2

import i7.b_2

/**
 * Both identifiers are optional; nothing here rejects a missing value.
 */
data class NewIncomeTransaction(
    @b_2("transaction_id") val transactionId: String?,
    @b_2("product_id") val productId: String?,
)
