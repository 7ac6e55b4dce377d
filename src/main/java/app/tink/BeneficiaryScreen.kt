package app.tink

import app.tink.model.TinkTransaction
import app.tink.model.TinkTransactionQueryParams

/**
 * A cache of Tink transaction queries per product: [fetchTransactions] serves a date range from
 * the cached queries that overlap it and loads only the rest through the api call it is handed.
 */
interface BeneficiaryScreen {

    /** Drops the cached queries of [productId], or of every product when it is null. */
    fun invalidate(productId: String?)

    fun fetchTransactions(queryParams: TinkTransactionQueryParams, apiCall: (TinkTransactionQueryParams) -> F8.i_2<TinkTransaction>): F8.i_2<TinkTransaction>
}
