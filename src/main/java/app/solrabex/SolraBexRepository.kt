/*
 * Forwards transaction-limit reads and updates to SolraBexApi, filling in a path prefix worked out
 * once from the app variant at construction.
 */
package app.solrabex

import app.billing.TransactionLimit
import app.billing.UpdateLimitRequest
import app.common.features.ServiceType
import nb.common.config.AppVariant

class SolraBexRepository(
    private val api: SolraBexApi,
    variant: AppVariant,
) : AnalyticsTracker {
    /**
     * The prefix is fixed for the life of the repository, so a different variant needs a new
     * instance.
     */
    private val prefix: String = ServiceType.pathFor(variant, ServiceType.TRANSACTION_LIMITS)

    override suspend fun updateTransactionLimit(
        limitKey: String,
        updateLimitRequest: UpdateLimitRequest,
    ): TransactionLimit {
        // limitKey goes into the URL path unchanged because the endpoint takes it as already
        // encoded.
        return api.updateTransactionLimit(prefix, limitKey, updateLimitRequest)
    }

    override suspend fun getDailyLimit(): TransactionLimit {
        // Reads always use the fixed name "daily-limit", while updates take their key from the
        // caller.
        return api.getTransactionLimit(prefix, "daily-limit")
    }

}
