package app.einvoice.subscription

import app.einvoice4.ProposalDetailView
import app.data.finance.FinanceRepository
import app.app.BasePresenter
import app.einvoice.EinvoiceEvent
import app.identity.ReceiverProposal
import app.common.bus.RxBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Its view is used by the accept and reject error handlers. [proposal] must be set by the screen
 * before accepting or rejecting; the request field starts as null.
 */
class ProposalPresenter(
    private val einvoiceService: FinanceRepository,
    val rxBus: RxBus
) : BasePresenter<ProposalDetailView>() {

    lateinit var proposal: ReceiverProposal
    private var proposalsSubscription: Disposable? = null

    /**
     * Accepting turns the proposal into a subscription. On success the e-invoice screens are told
     * to reload and the view reports the new subscription.
     */
    fun acceptProposal() {
        proposalsSubscription?.dispose()
        proposalsSubscription = einvoiceService.deleteRecord(proposal.proposalId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                rxBus.post(EinvoiceEvent())
                view.showSubscriptionCreated()
            }, RequestProposalAcceptErrorHandler(this))
    }

    /** Rejecting deletes the proposal; on success the e-invoice screens reload. */
    fun rejectProposal() {
        proposalsSubscription?.dispose()
        proposalsSubscription = einvoiceService.removeEntry(proposal.proposalId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                rxBus.post(EinvoiceEvent())
                view.showRejected()
            }, RequestProposalRejectErrorHandler(this))
    }

    override fun destroy() {
        proposalsSubscription?.dispose()
        proposalsSubscription = null
        super.destroy()
    }
}
