/*
 * Holds the add-subscription screen's state, which SubscriptionAddErrorHandler and the validation
 * and error handlers read and write; it has no methods.
 */
package app.einvoice.subscription

import app.einvoice4.EInvoiceAddView
import app.data.finance.FinanceRepository
import app.user2.UserRepository
import app.common.bus.RxBus
import app.app.BasePresenter
import app.identity.Invoicer
import app.identity.InvoiceRequest
import io.reactivex.rxjava3.disposables.Disposable

class InvoicerPresenter(
    val einvoiceService: FinanceRepository,
    val userService: UserRepository,
    val rxBus: RxBus
) : BasePresenter<EInvoiceAddView>() {

    /**
     * SubscriptionAddErrorHandler reads its invoicerId on the 400 path, so it must be set first.
     */
    lateinit var invoicer: Invoicer
    var invoiceRequest: InvoiceRequest? = null
    var subscriptionRequest: Disposable? = null
}
