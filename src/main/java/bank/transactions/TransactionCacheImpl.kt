/*
 * Keeps three in-memory caches of transaction results and empties all of them when the bus
 * delivers an agreement switch, language change or logout. Query results are stored per product
 * category and then per query, loan results per product id, and subtransaction lists per query.
 * For the first two, the stored value is the object built around the API call, so later callers
 * with the same key share it without another request. Finished lists are stored only for
 * subtransactions.
 */
package bank.transactions

import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.events.AgreementSwitchedEvent
import app.events.LanguageChangedEvent
import app.events.LogoutEvent
import app.payments.accounts.ProductCategory
import app.transactions4.LoanTransactions
import app.transactions4.SubtransactionQueryParams
import app.transactions4.TransactionQueryParams
import java.util.EnumMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TransactionCacheImpl(
    rxBus: RxBus
) : TransactionCache {
    private val dispatcher: CoroutineDispatcher
    /**
     * Inner maps are created on first use in getCachedByKey, so invalidateCategory does nothing
     * for a category that has no map yet.
     */
    private val cacheByCategory: EnumMap<ProductCategory, HashMap<TransactionQueryParams, d9.f_2<TransactionList>>>
    /**
     * Holds finished lists only; an entry appears after the loader returns, and if the loader
     * throws nothing is stored and the next call loads again.
     */
    private val cacheById: LinkedHashMap<SubtransactionQueryParams, TransactionList>
    private val productCache: LinkedHashMap<String, d9.f_2<LoanTransactions>>

    init {
        dispatcher = Dispatchers.IO
        cacheByCategory = EnumMap(ProductCategory::class.java)
        cacheById = LinkedHashMap()
        productCache = LinkedHashMap()
        // Registration lets the @Subscribe handlers below receive bus events; it runs after every
        // field is set, so a delivered event finds the maps ready.
        rxBus.register(this)
    }

    override fun invalidateCategory(productCategory: ProductCategory) {
        cacheByCategory[productCategory]?.clear()
        // Loan data lives in two places, query results under LOAN and per-product results in
        // productCache, so both are cleared.
        if (productCategory == ProductCategory.LOAN) {
            productCache.clear()
        }
    }

    override fun getCachedProduct(
        productId: String,
        apiCall: (String) -> F8.n_2<LoanTransactions>,
    ): F8.n_2<LoanTransactions> {
        // On a miss apiCall is invoked once, and its result is passed through S8.w_2 into a new
        // d9.f_2 that is stored and returned; later calls with the same productId get that same
        // instance until a LOAN invalidation or full clear.
        return productCache
            .getOrPut(productId) {
                d9.f_2<LoanTransactions>().let { subject ->
                    S8.w_2(apiCall.invoke(productId), E8.b_2.a()).a(subject)
                    subject
                }
            }
    }

    override fun getCachedByKey(
        cacheKey: TransactionQueryParams,
        apiCall: (TransactionQueryParams) -> F8.n_2<TransactionList>,
    ): d9.f_2<TransactionList> {
        // Example: the first CARD query finds no map, puts an empty HashMap under CARD, and then
        // misses inside it.
        val categoryKeyQueryMap = cacheByCategory[cacheKey.productCategory]
            ?: HashMap<TransactionQueryParams, d9.f_2<TransactionList>>()
                .also { cacheByCategory[cacheKey.productCategory] = it }
        // An entry whose v() returns true is removed first, so the getOrPut below builds a fresh
        // one and invokes apiCall again instead of reusing it.
        if (categoryKeyQueryMap[cacheKey]?.v() == true) {
            categoryKeyQueryMap.remove(cacheKey)
        }
        return categoryKeyQueryMap.getOrPut(cacheKey) {
            d9.f_2<TransactionList>().let { subject ->
                S8.w_2(apiCall.invoke(cacheKey), E8.b_2.a()).a(subject)
                subject
            }
        }
    }

    override suspend fun loadSingle(
        query: SubtransactionQueryParams,
        loader: suspend (SubtransactionQueryParams) -> TransactionList,
    ): TransactionList {
        // getOrPut is inline, so the suspending loader can run inside it; the result is stored
        // only after the loader completes.
        return cacheById.getOrPut(query) {
            // The loader runs on the IO dispatcher, and execution then returns to the caller's
            // context with the list.
            withContext(dispatcher) {
                loader(query)
            }
        }

    }

    /**
     * All three bus handlers ignore the event itself and clear every cache, so results from the
     * previous agreement, language or session are not served again.
     */
    @Subscribe
    fun onAccountEvent(e: AgreementSwitchedEvent) {
        clearAll()
    }

    @Subscribe
    fun onStatusEvent(e: LanguageChangedEvent) {
        clearAll()
    }

    @Subscribe
    fun onRefreshEvent(e: LogoutEvent) {
        clearAll()
    }

    fun clearAll() {
        cacheByCategory.clear()
        productCache.clear()
        cacheById.clear()
    }

    override fun invalidate() {
        clearAll()
    }
}
