package app.product

import F8.n_2
import app.common.bus.RxBus
import app.payments.accounts.Product
import app.payments.accounts.ProductList
import app.payments.accounts.ProductSubCategory
import app.personalization.PersonalizationSettings
import app.personalization.ProductOrder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Subclasses supply the product stream, refresh and personalized ordering; the open members below
 * have defaults.
 */
abstract class BaseProductPresenter(val rxBus: RxBus) {

    abstract fun observeState(): n_2<ProductList>

    abstract fun refresh()

    abstract fun buildItems(settings: PersonalizationSettings): List<ProductOrder>

    /**
     * Collects the emitted products into one ProductList.
     */
    fun flatMapProducts(productObservable: Observable<Product>): Single<ProductList> = productObservable
        .toList()
        .map { ProductList(it) }

    open fun isSubCategoryVisible(subCategory: ProductSubCategory): Boolean = false

    /**
     * True only with four or more products, so a list of 3 gives false.
     */
    open fun hasEnoughProducts(productList: List<Product>): Boolean = productList.size > 3

    /**
     * The order used while the user has saved none. Empty by default, so the products keep the
     * order in which their service delivers them.
     */
    open fun defaultProductOrders(): List<ProductOrder> = emptyList()

    open fun reset(): n_2<Boolean> {
        return n_2.i(true)
    }
}
