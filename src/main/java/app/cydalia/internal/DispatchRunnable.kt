/*
 * Runs one of five actions picked by the integer what, casting obj to the type that action needs.
 * The actions are reloading an FAQ, clearing loading on a provider list or contact update view,
 * finishing or reporting a direct debit deletion, or telling a subscription view it was deleted.
 * An obj of the wrong type makes the cast throw.
 */
package app.cydalia.internal

import app.contact2.ContactUpdatePresenter
import app.actions3.DeletePaymentErrorConsumer
import app.actions3.DeletePaymentPresenter
import app.einvoice.subscription.SubscriptionDetailPresenter
import app.events.PaymentDeletedEvent
import func.throwing.ThrowingRunnable
import faq.model.common.uitoolkit.R
import nb.features.support.view.FaqContentFragment
import app.collections.ProviderListPresenter

class DispatchRunnable(
    val what: Int,
    val obj: Any
) : ThrowingRunnable {

    override fun run() {
        // Any value other than 0 to 3, negative ones included, ends in the else branch and needs a
        // ContactUpdatePresenter.
        when (what) {
            0 -> {
                (obj as FaqContentFragment).presenter.loadFaq()
            }
            1 -> {
                (obj as ProviderListPresenter).view.setLoading(false)
            }
            2 -> {
                (obj as DeletePaymentPresenter).also {
                    // While loading is shown, the deletion is sent to the service; otherwise it is
                    // treated as done and only the outcome is shown.
                    if (it.isShowingLoading) {
                        // FaqActionRunnable kind 1 ends the pending request however the deletion
                        // ends; app.consent.DispatchRunnable kind 4 reports the success.
                        it.directDebitService.deleteDirectDebit(it.agreementId)
                            .doFinally(FaqActionRunnable(1, it))
                            .subscribe(
                                { app.consent.DispatchRunnable(4, it).run() },
                                DeletePaymentErrorConsumer(it)
                            )
                    } else {
                        // The event goes out on the bus before the view hides loading and shows
                        // the deleted message.
                        it.rxBus.post(PaymentDeletedEvent())
                        it.view.hideLoading()
                        it.view.showMessage(R.string.Payments_Household_PaymentWasDeleted)
                    }
                }
            }
            3 -> {
                (obj as SubscriptionDetailPresenter).view.onSubscriptionDeleted()
            }
            else -> {
                (obj as ContactUpdatePresenter).view.setLoading(false)
            }
        }
    }
}
