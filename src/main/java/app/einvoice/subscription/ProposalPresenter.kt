package app.einvoice.subscription

import app.einvoice4.ProposalDetailView
import app.data.finance.FinanceRepository
import app.app.BasePresenter
import app.identity.ReceiverProposal
import app.common.bus.RxBus
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Its view is used by the accept and reject error handlers. Both fields start as null.
 */
class ProposalPresenter(
    private val einvoiceService: FinanceRepository,
    private val rxBus: RxBus
) : BasePresenter<ProposalDetailView>() {

    private var invoicer: ReceiverProposal? = null
    private var proposalsSubscription: Disposable? = null
}
