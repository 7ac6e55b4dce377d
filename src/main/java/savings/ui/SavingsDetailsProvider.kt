package savings.ui

import android.content.Context
import app.product.details.ProductDetailsProvider
import io.reactivex.rxjava3.core.Completable
import savings.unsupported.DeeplinkNavigator

/** The details of a savings product: the savings account screen, opened through [navigator]. */
class SavingsDetailsProvider(private val navigator: DeeplinkNavigator) : ProductDetailsProvider {

    override fun openProductDetails(context: Context, accountNumber: String): Completable =
        navigator.openAccount(context, accountNumber, false)
}
