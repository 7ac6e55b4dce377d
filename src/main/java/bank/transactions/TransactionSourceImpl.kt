/*
 * Builds transaction requests for each product category and routes them through TransactionCache,
 * so repeated queries reuse earlier results. Path prefixes are resolved once at construction from
 * the app variant, and the accounts prefix also depends on feature flags. A refresh flag clears
 * cached data before the lookup: for list queries only the query's category, and for
 * subtransactions every cache. Account and loan queries use the continuation-keyed account
 * endpoint, while card queries use numbered pages of 30.
 */
package bank.transactions

import app.common.features.FeatureFlags
import app.common.features.ServiceType
import app.payments.accounts.ProductCategory
import app.transactions4.LoanTransactions
import app.transactions4.Subtransaction
import app.transactions4.SubtransactionQueryParams
import app.transactions4.TransactionQueryParams
import nb.common.config.AppVariant

class TransactionSourceImpl(
    val api: TransactionListApi,
    variant: AppVariant,
    features: FeatureFlags,
    private val cache: TransactionCache
) : TransactionSource {
    val accountsPrefix: String
    val cardPrefix: String
    val loanPrefix: String

    init {
        // Only the accounts prefix consults feature flags; the card and loan prefixes depend on
        // the variant alone.
        accountsPrefix = ServiceType.resolvePrefix(variant, features, ServiceType.ACCOUNTS)
        cardPrefix = ServiceType.prefixForVariant(variant, ServiceType.CARD_TRANSACTIONS)
        loanPrefix = ServiceType.prefixForVariant(variant, ServiceType.LOANS)
    }

    override fun invalidateCategory(productCategory: ProductCategory) {
        cache.invalidateCategory(productCategory)
    }

    /**
     * There is no refresh flag here, so cached loan results are dropped only through
     * invalidateCategory(LOAN) or a full cache reset.
     */
    override fun getProductTransactions(productId: String): F8.n_2<LoanTransactions> {
        return cache.getCachedProduct(
            productId
        ) { loadLoanAccountTransactions(productId) }
    }

    override fun getQueryTransactions(
        refresh: Boolean,
        queryParams: TransactionQueryParams
    ): F8.n_2<TransactionList> {
        val category = queryParams.productCategory
        // Invalidating before the lookup makes getCachedByKey miss and call the API again, and it
        // also drops every other cached query of the same category.
        if (refresh) {
            invalidateCategory(category)
        }
        return when (category) {
            ProductCategory.ACCOUNT -> {
                cache.getCachedByKey(
                    queryParams
                ) { loadAccountTransactions(queryParams) }
            }

            ProductCategory.CARD -> {
                cache.getCachedByKey(
                    queryParams,
                    this::loadCardTransactions
                )
            }

            // LOAN queries go to the account transactions endpoint, not getLoanTransactions, which
            // only getProductTransactions uses.
            ProductCategory.LOAN -> {
                cache.getCachedByKey(
                    queryParams
                ) { loadAccountTransactions(queryParams) }
            }

            else -> {
                // Any other category throws at call time instead of returning a failing result.
                throw IllegalArgumentException("Unsupported category: $category")
            }
        }
    }

    override suspend fun loadTransactions(
        refresh: Boolean,
        query: SubtransactionQueryParams,
    ): TransactionList {
        if (refresh) {
            // With TransactionCacheImpl this clears all three caches, not only the subtransaction
            // lists.
            cache.invalidate()
        }
        return cache.loadSingle(query) { queryParams ->
            val response = api.getSubTransactions(
                accountsPrefix,
                queryParams.accountId,
                queryParams.subtransactionId,
                queryParams.continuationKey
            )
            // Each returned item is wrapped with the parent subtransactionId, so every row carries
            // its parent id; the billing period stays null.
            TransactionList(response.transactions.map {
                Subtransaction(
                    queryParams.subtransactionId,
                    it
                )
            }, null, response.continuationKey)
        }
    }

    private fun loadLoanAccountTransactions(loanId: String) =
        api.getLoanTransactions(
            loanPrefix,
            loanId
        )

    /**
     * The offset becomes a 1-based page of 30 rows: null or 0 gives page 1, 30 gives page 2, and
     * 59 still gives page 2 because of integer division.
     */
    private fun loadCardTransactions(params: TransactionQueryParams) =
        api.getCardTransactions(
            cardPrefix,
            params.productId,
            (params.offset ?: 0) / 30 + 1,
            30
        ).j(CardTransactionsMapper)

    /**
     * The first page sends no continuation key; later pages send the key the previous page gave.
     * Pages hold 30 rows.
     */
    private fun loadAccountTransactions(params: TransactionQueryParams) =
        api.getTransactions(
            accountsPrefix,
            params.productId,
            params.continuationKey,
            30,
            "",
            params.startDate?.toStringDate(),
            params.endDate?.toStringDate()
        ).j(AccountTransactionsMapper)
}
