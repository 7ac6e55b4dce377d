/*
 * Product presenter for custodies that loads savings accounts through the service and turns them
 * into a product list or an eligibility flag. reset forces a reload, maps the accounts with
 * includeAll true, pairs the list with true and reduces it through EligibilityFilter. observeState
 * also forces a reload, but uses includeAll false and lets errors reach the subscriber. refresh
 * clears the service cache and invalidates the custody category in the transaction cache.
 */
package app.savings3

import app.common.bus.RxBus
import F8.n_2
import F8.o_2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.personalization.PersonalizationSettings
import app.personalization.ProductOrder
import app.product.BaseProductPresenter
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductList
import bank.transactions.TransactionCache

class SavingsInteractor(private val savingsService: SavingsService, private val transactionCache: TransactionCache, rxBus: RxBus) :
    BaseProductPresenter(rxBus) {

    override fun buildItems(settings: PersonalizationSettings): List<ProductOrder> =
        settings.result.productDisplayGroups.custodies

    /**
     * Always reloads from the network. Errors are turned into an empty list paired with false, which still goes
     * through EligibilityFilter.
     */
    override fun reset(): n_2<Boolean> = this.savingsService.getSettingsState(true)
        .flatMap(SavingsStatusMapper(true, this))
        .map(ConfirmedAgreementMapper)
        .onErrorReturn { ProductList() to false }
        .map(EligibilityFilter)
        .asSingle()

    object ConfirmedAgreementMapper : Function<ProductList, Pair<ProductList, Boolean>> {
        override fun apply(productList: ProductList): Pair<ProductList, Boolean> {
            return productList to true
        }
    }

    object EligibilityFilter : Function<Pair<ProductList, Boolean>, Boolean> {
        override fun apply(pair: Pair<ProductList, Boolean>): Boolean {
            val (productList, confirmed) = pair
            // True only if confirmed, and then when there are products or the list is not
            // filtered: empty and filtered gives false, while empty, unfiltered and confirmed
            // gives true.
            return (!productList.products.toMutableList().isEmpty() || !productList.isFiltered) && confirmed
        }
    }

    override fun refresh() {
        savingsService.clearCache()
        transactionCache.invalidateCategory(ProductCategory.CUSTODY)
    }

    override fun hasEnoughProducts(productList: List<Product>): Boolean = false

    override fun observeState(): n_2<ProductList> =
        this.savingsService.getSettingsState(true).flatMap(SavingsStatusMapper(false, this)).asSingle()
}

/**
 * This Single under the minified type that BaseProductPresenter's callers subscribe to.
 */
private fun <T : Any> Single<T>.asSingle(): n_2<T> = this as? n_2<T> ?: object : n_2<T>() {
    override fun m(observer: o_2<in T>) {
        // m hands the observer straight to the wrapped Single.
        this@asSingle.subscribe(observer)
    }
}
