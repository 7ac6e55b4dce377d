package app.product

import F8.n_2
import app.payments.accounts.DefaultProduct

/**
 * Reads and stores the user's default account: the account preselected for payments.
 */
interface AccountRepository {

    fun observeDefaultProduct(): n_2<DefaultProduct>

    /**
     * Stores [defaultProduct] as the default account and emits the stored value.
     */
    fun updateDefaultProduct(defaultProduct: DefaultProduct): n_2<DefaultProduct>
}
