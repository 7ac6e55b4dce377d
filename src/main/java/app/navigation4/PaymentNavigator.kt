/*
 * Opens the payment screen with a sending account preselected, as a Completable. openPayment
 * checks the account number, fetches account products, lets SendingAccountResolver pick the
 * matching product, and hands it to PaymentStarter, which launches the activity. The call type
 * from the parameters sets two screen flags carried in the bundle.
 */
package app.navigation4

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.navigation4.ChatController
import app.loan.invoice.Reservation
import app.navigation6.ActivityNavigator
import app.navigation6.AppRoute
import app.navigation7.CallType
import app.navigation7.NavigationParameters
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.product.ProductService
import finance.product.DefaultFilterValue as ProductQuery
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Function
import javax.inject.Inject
import nb.common.config.AppVariant

class PaymentNavigator @Inject constructor(private val productService: ProductService, val variant: AppVariant) : ChatController {
    override fun openPayment(context: Context, additionalData: NavigationParameters): Completable {
        // Null or blank data fails before any fetch.
        return if (additionalData.data.isNullOrBlank()) {
            Completable.error(IllegalArgumentException("account_number cannot be empty"))
        } else {
            val callType = additionalData.callType
            // This becomes showSelectRecipient and is true for both ACCOUNT_PAYMENT and
            // INVOICE_PAYMENT; any other call type gives false.
            val result = arrayOf(CallType.ACCOUNT_PAYMENT, CallType.INVOICE_PAYMENT).contains(callType)
            // INVOICE_PAYMENT yields true for both flags, while ACCOUNT_PAYMENT yields true and
            // false.
            val isInvoicePayment = (callType == CallType.INVOICE_PAYMENT)
            val accountNumber = additionalData.data!!
            val productParams = ProductQuery(4)
            productService.fetchProducts(ProductCategory.ACCOUNT, false).flatMap(SendingAccountResolver(productParams, this, accountNumber)).flatMapCompletable(PaymentStarter(result, isInvoicePayment, this, context))
        }
    }

    /**
     * Launches the payment activity with the resolved product and a new Reservation from an empty
     * builder, clearing activities above it, then completes at once.
     */
    class PaymentStarter(private val showSelectRecipient: Boolean, private val showInvoiceTabFirst: Boolean, private val navigator: PaymentNavigator, private val context: Context) : Function<Product, Completable> {
        override fun apply(from: Product): Completable {
            ActivityNavigator.instance.startActivity(context, AppRoute.PAYMENT_ACTIVITY, bundleOf("EXTRA_PAYMENT_DATA" to Reservation(Reservation.Builder()), "EXTRA_PRE_SELECTED_FROM_ACCOUNT" to from, "EXTRA_SHOW_SELECT_RECIPIENT" to showSelectRecipient, "EXTRA_SHOW_INVOICE_TAB_FIRST" to showInvoiceTabFirst), Intent.FLAG_ACTIVITY_CLEAR_TOP)
            return Completable.complete()
        }
    }

}
