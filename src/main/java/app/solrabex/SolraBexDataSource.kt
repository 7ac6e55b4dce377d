package app.solrabex

import app.billing.TransactionLimit
import app.billing.UpdateLimitRequest

/**
 * Reads and changes the customer's transaction limits.
 */
interface SolraBexDataSource {
    /** Sets the limit stored under [limitKey] and returns it as the server now holds it. */
    suspend fun updateTransactionLimit(limitKey: String, updateLimitRequest: UpdateLimitRequest): TransactionLimit

    /** The daily transaction limit. */
    suspend fun getDailyLimit(): TransactionLimit
}
