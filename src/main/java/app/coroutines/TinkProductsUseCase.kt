package app.coroutines

import app.payments.accounts.ProductCategory
import app.product2.TinkProduct
import notifications5.PaymentFilterLambda
import notifications5.TinkDataConfig

/**
 * [TinkDataConfig] called as the filtered-Tink-products use case: the open Tink products of
 * [category] whose credentials can be used, worked out by [PaymentFilterLambda].
 */
internal suspend operator fun TinkDataConfig.invoke(category: ProductCategory): List<TinkProduct> =
    PaymentFilterLambda(category, this)()
