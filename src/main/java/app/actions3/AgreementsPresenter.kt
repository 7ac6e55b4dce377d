/*
 * Loads the creditor or agreement list for a CreditorListView and keeps it in step with bus
 * events. load picks its source by variant. The enrolment variant shows the cached creditors when
 * present, else fetches service.getCreditors(maxItems) under one replaceable subscription; other
 * variants fetch service.getAgreements(false) and add each request to disposables. onLoaded
 * appends later pages and updateCreditors replaces the whole cache, and both recompute
 * limitReached, which travels with every list shown. A deleted agreement is removed from the cache
 * and the list is redrawn.
 */
package app.actions3

import adapter.ItemException
import app.account3.ParcelableItem
import app.notifications.settings.PendingAction
import app.common.bus.RxBus
import app.common.bus.Subscribe
import app.common.mvp.BasePresenter
import app.directdebit.DirectDebitUtils
import app.directdebit4.CreditorListView
import directdebit.AgreementIdEvent
import directdebit.DirectDebitService
import directdebit.SigningOrderIdEvent
import nb.common.config.AppVariant
import io.reactivex.rxjava3.disposables.Disposable
import nb.common.networking.rest.ServiceError

class AgreementsPresenter(
    val service: DirectDebitService,
    val rxBus: RxBus,
    val variant: AppVariant
) : BasePresenter<CreditorListView>() {

    /**
     * Null until the first page or update arrives. While null, load goes to the network; once set,
     * it is reused without a request.
     */
    var creditors: MutableList<ParcelableItem>? = null
    /**
     * Passed to getCreditors. It is null before any page has been added, then set by onLoaded to
     * the total loaded so far.
     */
    var maxItems: Int? = null
    var limitReached = false

    var subscription: Disposable? = null
    val disposables = G8.a_2()

    // region lifecycle

    public override fun destroy() {
        val subscription = this.subscription
        if (subscription != null) {
            subscription.dispose()
        }
        this.subscription = null
        disposables.e()
    }

    @Subscribe
    fun onAgreementSigned(event: SigningOrderIdEvent) {
        view.hideProgress()
    }

    @Subscribe
    fun onAgreementDeleted(event: AgreementIdEvent) {
        val creditors = this.creditors
        creditors?.also {
            // Every creditor whose id equals the event's agreementId is removed, and when none
            // match the same list is shown again. With no cache nothing is redrawn, but the
            // selection is still hidden.
            it.removeAll { it.id == event.agreementId }
            val view = view
            view.appendCreditors(it, limitReached)
        }
        view.hideSelection()
    }

    // endregion

    fun load(creditor: ItemException?) {
        val isEnrol = DirectDebitUtils.isEnrolmentVariant(variant)
        if (isEnrol) {
            val beneficiaries = this.creditors
            if (beneficiaries != null) {
                val view = view
                view.appendCreditors(beneficiaries, limitReached)
            } else {
                val view = view
                view.showLoading()
                view.refresh()
                // The previous creditors request is disposed first, so only the newest request can
                // deliver to the view.
                val subscription = this.subscription
                if (subscription != null) {
                    subscription.dispose()
                }
                this.subscription = null

                val creditorsObservable = service.getCreditors(maxItems)
                val pendingAction = PendingAction(1, this)

                this.subscription = S8.i_2(creditorsObservable, pendingAction::run).l(
                    CreditorsLoadSuccess(this, creditor), CreditorsLoadError(this)
                )
            }
        } else {
            val view = view
            view.showLoading()
            view.refresh()

            val serviceObservable = service.getAgreements(false)
            val loader = AgreementsLoader(this, 0)

            val disposable = S8.i_2(serviceObservable, loader).l(
                // The agreements arrive as one whole list, handled as the creditors' first page
                // (no status note); a failure shows the list's error.
                CreditorsLoadSuccess(this, null),
                CreditorsLoadError(this)
            )
            // Agreements requests are collected rather than replaced, so a new load does not
            // cancel one still running; destroy passes them all on through disposables.e().
            disposables.b(disposable)
        }
    }

    /**
     * A further page of creditors arrived (the list's load-more): it is added after the ones
     * shown, the next page starts after all of them, and a full page (see [updateCreditors]) means
     * more may follow.
     */
    fun onLoaded(page: List<ParcelableItem>) {
        val all = creditors ?: mutableListOf<ParcelableItem>().also { creditors = it }
        all.addAll(page)
        // Example: 20 creditors shown plus a page of 10 gives a list of 30, so maxItems becomes
        // 30.
        maxItems = all.size
        // limitReached is worked out from this page's size only, not from the total held.
        limitReached = DirectDebitUtils.isEligibleAge(variant, page.size)
        view.showCreditorsPage(page, limitReached)
    }

    /** A creditors load failed: the list shows its error with the service's error code. */
    fun onError(error: Throwable) {
        // This passes the ServiceError's error field, where the other error paths in this package
        // pass errorCode.
        view.showError(ServiceError.create(error).error)
    }

    fun updateCreditors(creditors: List<ParcelableItem>) {
        // A copy is kept, so removals on delete and pages appended by onLoaded do not change the
        // caller's list.
        this.creditors = creditors.toMutableList()
        val listItems = creditors.size
        limitReached =
            DirectDebitUtils.isEligibleAge(variant, listItems)
        val view = view
        view.appendCreditors(creditors, limitReached)
    }
}
