package app.solrabex

import app.billing.TransactionLimit
import app.billing.UpdateLimitRequest

/**
 * The transaction-limit service the limit screens use (Koin hands out [SolraBexRepository] for
 * it): [fetchLimit] reads the daily limit, [updateLimit] sets the limit of one kind.
 */
interface AnalyticsTracker : SolraBexDataSource {

    /** Sets the limit named [limitKey] and returns it as the server now holds it. */
    suspend fun updateLimit(limitKey: String, request: UpdateLimitRequest): TransactionLimit =
        updateTransactionLimit(limitKey, request)

    /** The daily transaction limit. */
    suspend fun fetchLimit(): TransactionLimit = getDailyLimit()
}
