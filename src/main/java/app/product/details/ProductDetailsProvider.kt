package app.product.details

import android.content.Context
import io.reactivex.rxjava3.core.Completable

/**
 * Opens the details of one product of a feature's product kind; each feature module binds its own
 * provider under this type (the savings module binds savings.ui.SavingsDetailsProvider).
 */
interface ProductDetailsProvider {

    /** Opens the product [accountNumber]; completes once the screen is started. */
    fun openProductDetails(context: Context, accountNumber: String): Completable
}
