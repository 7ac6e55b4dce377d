package app.product.list

import android.content.Context
import io.reactivex.rxjava3.core.Completable

/**
 * Opens the list of a feature's products; each feature module binds its own provider under this
 * type (the savings module binds savings.ui.SavingsListProvider).
 */
interface ProductListProvider {

    /** Opens the product list; completes once the screen is started. */
    fun openProductList(context: Context): Completable
}
