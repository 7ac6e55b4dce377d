/*
 * Serves the account default product by calling DefaultProductApi with a fixed prefix and the
 * product type "ACCOUNT". Each call wraps the Retrofit result with RxHelpers.observeOn before
 * returning it.
 */
package app.defaultproduct

import E8.b_2
import S8.w_2
import app.account.RxHelpers
import app.common.features.ServiceType
import app.payments.accounts.DefaultProduct
import app.product.AccountRepository

internal class DefaultProductRepository(api: DefaultProductApi) : AccountRepository {
    /**
     * Computed once when the repository is built and used as the encoded path prefix for every
     * request.
     */
    private val defaultProductKey = ServiceType.keyFor(ServiceType.DEFAULT_PRODUCT)
    private val api: DefaultProductApi = api

    override fun observeDefaultProduct(): w_2<DefaultProduct> {
        val request = api.getDefaultProduct(defaultProductKey, "ACCOUNT")
        return RxHelpers.observeOn(request, request, b_2.a(), "observeOn(...)")
    }

    override fun updateDefaultProduct(defaultProduct: DefaultProduct): w_2<DefaultProduct> {
        // The caller's DefaultProduct is sent unchanged as the PUT body.
        val request = api.putDefaultProduct(defaultProductKey, "ACCOUNT", defaultProduct)
        return RxHelpers.observeOn(request, request, b_2.a(), "observeOn(...)")
    }
}
