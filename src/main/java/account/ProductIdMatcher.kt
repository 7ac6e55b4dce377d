/*
 * Acts as an Rx filter that keeps products whose id equals productId, and as a mapper that pairs
 * an integer with that id.
 */
package account

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import app.payments.accounts.Product

class ProductIdMatcher(private val productId: String) : Predicate<Product>, Function<Int, Pair<Int?, String>> {
    override fun test(it: Product): Boolean = it.id == productId

    override fun apply(it: Int): Pair<Int?, String> = Pair(it, productId)
}
