package savings.ui

import android.content.Context
import app.product.list.ProductListProvider
import io.reactivex.rxjava3.core.Completable
import savings.unsupported.DeeplinkNavigator

/** The list of the customer's savings products: the savings overview, opened through [navigator]. */
class SavingsListProvider(private val navigator: DeeplinkNavigator) : ProductListProvider {

    override fun openProductList(context: Context): Completable = navigator.openSavings(context)
}
