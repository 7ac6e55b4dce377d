package app.navigation4

import app.payments.accounts.Product
import app.payments.accounts.ProductList
import finance.product.DefaultFilterValue as ProductQuery
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Finds the account a direct debit is added from: among the products [pageRequest] lets through,
 * the one with id [accountId] that the direct debit policy offers the flow for.
 */
class DirectDebitAccountResolver internal constructor(
    private val pageRequest: ProductQuery,
    private val navigator: DirectDebitNavigator,
    private val accountId: String
) : Function<ProductList, Single<Product>> {

    override fun apply(productsList: ProductList): Single<Product> {
        val account = pageRequest.filterProducts(productsList.products.toMutableList(), navigator.variant)
            .firstOrNull { it?.id == accountId && navigator.directDebitService.shouldShow(it, navigator.variant) }
        return if (account != null) {
            Single.just(account)
        } else {
            // No match fails the Single, so no screen is started.
            Single.error(IllegalStateException("Couldn't fetch account to add a direct debit from"))
        }
    }
}
