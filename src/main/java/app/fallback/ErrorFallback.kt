package app.fallback

import app.payments.accounts.ProductList
import io.reactivex.rxjava3.functions.Function

/**
 * The value a failed product fetch is replaced with (onErrorReturn): an empty product list, so the
 * caller goes on as if there were no products. [kind] tells the call sites apart.
 */
class ErrorFallback(private val kind: Int) : Function<Throwable, ProductList> {

    override fun apply(error: Throwable): ProductList = ProductList()
}
