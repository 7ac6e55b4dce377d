/*
 * Turns one category's new product order into a REPLACE request appended to the shared request
 * list. It also writes the same order into the matching field of the display groups, so the
 * pending requests and the local groups stay in step. Each call handles exactly one category.
 */
package app.products2

import app.payments.accounts.ProductCategory
import app.personalization.ProductDisplayGroups
import app.personalization.ProductOrder
import nb.common.networking.rest.RestRequest
import io.reactivex.rxjava3.functions.BiConsumer

object ProductCategoryRequestAdder : BiConsumer<Pair<ArrayList<RestRequest>, ProductDisplayGroups>, Pair<ProductCategory, List<ProductOrder>>> {
    override fun accept(
        t: Pair<ArrayList<RestRequest>, ProductDisplayGroups>,
        t2: Pair<ProductCategory, List<ProductOrder>>
    ) {
        // Both members of the accumulator pair are changed in place, and nothing is returned.
        val requests: ArrayList<RestRequest> = t.first
        val displayGroups: ProductDisplayGroups = t.second
        val category = t2.first
        val order = t2.second

        // Example: CARD maps to /product_display_groups/cards. Any other category throws here,
        // before a request is added or a group is changed.
        val url = when (category) {
            ProductCategory.ACCOUNT -> "/product_display_groups/accounts"
            ProductCategory.CARD -> "/product_display_groups/cards"
            ProductCategory.LOAN -> "/product_display_groups/loans"
            ProductCategory.CUSTODY -> "/product_display_groups/custodies"
            else -> throw IllegalArgumentException("Unknown product category")
        }

        requests.add(RestRequest(RestRequest.Operation.REPLACE, url, order))

        when (category) {
            ProductCategory.ACCOUNT -> displayGroups.accounts = order
            ProductCategory.CARD -> displayGroups.cards = order
            ProductCategory.LOAN -> displayGroups.loans = order
            ProductCategory.CUSTODY -> displayGroups.custodies = order
            else -> {}
        }
    }
}
