package app.account

import app.einvoice.subscription.SubscriptionEditPresenter2
import app.payments.accounts.Product
import app.products.CurrencyUtils
import app.products.ProductFilter
import io.reactivex.rxjava3.functions.Predicate

/**
 * Filter of an account list. Kind 10: the accounts the subscription editor may offer as its default
 * debit account, the same test [app.trading.ProductSelector] uses: active, in the variant's default
 * currency and passing product filter 4. No other kind is defined, and one throws.
 */
class AccountListHandler(private val kind: Int, private val target: Any) : Predicate<Product> {
    override fun test(product: Product): Boolean =
        when (kind) {
            10 -> {
                val presenter = target as SubscriptionEditPresenter2
                product.isActive() &&
                    CurrencyUtils.isDefaultCurrency(product.balanceText, presenter.variant) &&
                    ProductFilter.matches(product, 4, true)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
}
