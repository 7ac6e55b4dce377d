/*
 * Picks the header shown on a payments widget from the household's payments. loadPayments either
 * sets a fixed header right away or subscribes to the payment service. The subscription maps each
 * result to a DetailsViewModel, sorts the items into four confirmation states and chooses one
 * header by priority. Any error sets the same fixed header as the early return. Every subscription
 * is added to the public disposables container.
 */
package app.payments

import G8.a_2
import accounts.widget.AbstractScreenBase
import app.billing.ConfirmState
import app.common.features.FeatureFlags
import app.loan.invoice.PaymentsResponse
import app.payment.list.PaymentItem2
import app.payment.list.DetailsViewModel
import app.payments.widget.PaymentsWidgetView
import data.repo.TransactionRepository
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import payment2.PaymentHeaderInfo
import io.reactivex.rxjava3.internal.functions.Functions

class HouseholdPaymentsViewModel(features: FeatureFlags, variant: AppVariant, paymentService: TransactionRepository) : AbstractScreenBase<PaymentsWidgetView>() {
    val disposables = a_2()
    private val features: FeatureFlags
    private val paymentService: TransactionRepository
    private val variant: AppVariant

    init {
        this.features = features
        this.variant = variant
        this.paymentService = paymentService
    }

    fun loadPayments(showAll: Boolean) {
        // The request is skipped only when showAll is false, the service has no data and the
        // variant code is 0. All three must hold.
        if (!showAll && !paymentService.hasData() && variant.getCode() == 0) {
            view().setHeaderInfo(PaymentHeaderInfo(R.string.G_Pay_Anytime_Anywhere))
            return
        }
        // Each call adds a new subscription; subscriptions from earlier calls are not disposed of
        // here.
        disposables.b(paymentService.observePayments(showAll).subscribeOn(c9.a_2.b).observeOn(E8.b_2.a()).subscribe({ res: PaymentsResponse ->
            val transfers: List<PaymentItem2>
            transfers = res.results.map { DetailsViewModel(it) }
            // The four lists are filtered independently, so an item that matches more than one
            // state is counted in each of them.
            val rejectedTransfers: List<PaymentItem2> = transfers.filter({ item -> ConfirmState.REJECTED.matches(variant, item, features) })
            val stoppedTransfers: List<PaymentItem2> = transfers.filter({ item -> ConfirmState.STOPPED.matches(variant, item, features) })
            val unconfirmedTransfers: List<PaymentItem2> = transfers.filter({ item -> ConfirmState.UNCONFIRMED.matches(variant, item, features) })
            val confirmedTransfers: List<PaymentItem2> = transfers.filter({ item -> ConfirmState.CONFIRMED.matches(variant, item, features) })


            var headerInfo: PaymentHeaderInfo
            headerInfo = when {
                // This branch needs at least one unconfirmed item together with a rejected or
                // stopped one. For example, 2 rejected, 0 stopped and 1 unconfirmed give a count
                // of 3. With 2 rejected and no unconfirmed items, the rejected branch below is
                // used with a count of 2.
                !(rejectedTransfers.isEmpty() && stoppedTransfers.isEmpty() || unconfirmedTransfers.isEmpty()) -> {
                    PaymentHeaderInfo(R.string.MoneyTab_Requiring_Attention, rejectedTransfers.size + unconfirmedTransfers.size + stoppedTransfers.size, true)
                }
                !rejectedTransfers.isEmpty() -> {
                    PaymentHeaderInfo(R.string.Payments_Household_Rejected, rejectedTransfers.size, true)
                }
                !stoppedTransfers.isEmpty() -> {
                    PaymentHeaderInfo(R.string.Payments_Household_Stopped, stoppedTransfers.size, true)
                }
                !unconfirmedTransfers.isEmpty() -> {
                    PaymentHeaderInfo(R.string.Payments_Household_Unconfirmed, unconfirmedTransfers.size, true)
                }
                // Reached only when none of the three states above has any items. It is the one
                // counted header whose last argument is false.
                !confirmedTransfers.isEmpty() -> {
                    PaymentHeaderInfo(R.string.Payments_Household_Upcoming, confirmedTransfers.size, false)
                }
                else -> {
                    // Used when no item matches any state; it carries no count.
                    PaymentHeaderInfo(R.string.Payments_Household_Empty_Overview, null, false)
                }
            }
            view().setHeaderInfo(headerInfo)
        }, {
            // A failed request sets the same header as the early return above.
            view().setHeaderInfo(PaymentHeaderInfo(R.string.G_Pay_Anytime_Anywhere))
        }, Functions.EMPTY_ACTION))
    }
}
