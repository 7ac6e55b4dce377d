/*
 * Collects every item of one category group into a single list, in arrival order, and emits it
 * once the source completes.
 */
package app.products2

import app.payments.accounts.ProductCategory
import app.transactionlist.ProductItem
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.observables.GroupedObservable

object ProductItemMapper : Function<GroupedObservable<ProductCategory, ProductItem>, Single<List<ProductItem>>> {
    override fun apply(t: GroupedObservable<ProductCategory, ProductItem>): Single<List<ProductItem>> = t.toList()
}
