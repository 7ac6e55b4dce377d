/*
 * Loads the receiver proposals list and shows loading, empty, list or error states on the view. It
 * reloads whenever an EinvoiceEvent arrives, such as those ProposalPresenter posts after accepting
 * or rejecting a proposal. A new load disposes the previous one first, so only one runs at a time.
 */
package app.einvoice.subscription

import app.einvoice4.ProposalListView
import app.data.finance.FinanceRepository
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError
import app.einvoice.EinvoiceEvent
import app.app.BasePresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

class ReceiverProposalPresenter(
    private val einvoiceService: FinanceRepository,
    val rxBus: RxBus
) : BasePresenter<ProposalListView>() {

    var proposalsSubscription: Disposable? = null

    fun loadReceiverProposals() {
        proposalsSubscription?.run {
            dispose()
        }
        proposalsSubscription = null
        view.showLoading()
        // The envelope is unwrapped after observeOn, so mapping and view calls run on the main
        // thread.
        proposalsSubscription = einvoiceService.observeSummaries()
            .observeOn(AndroidSchedulers.mainThread())
            .map(ReceiverProposalMapper())
            .subscribe({ receiverProposals ->
                if (receiverProposals.isEmpty()) {
                    view.showEmpty()
                } else {
                    view.showProposals(receiverProposals)
                }
            }, { error: Throwable ->
                val serviceError = ServiceError.fromThrowable(error)
                Analytics.logError(error, "einvoicemanagement_error", "fetch receiver proposals failed", serviceError.error)
                view.showError()
            })
    }

    /**
     * Any EinvoiceEvent triggers a full reload; the event's contents are not read.
     */
    @Subscribe
    fun onProposalEvent(event: EinvoiceEvent) {
        loadReceiverProposals()
    }
}
