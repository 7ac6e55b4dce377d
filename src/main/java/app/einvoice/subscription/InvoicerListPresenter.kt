/*
 * Loads invoicer lists from three repository queries and renders them through one shared pipeline.
 * Each entry point disposes the running request and sets the view's empty message, then hands a
 * Single to subscribeInvoicers. That method shows loading, unwraps the envelope on the main thread
 * and picks the empty, list or error state. invoicersSubscription tracks the single live request.
 */
package app.einvoice.subscription

import app.einvoice4.InvoicersView
import app.identity.InvoicersEnvelope
import app.identity.SearchType
import app.data.finance.FinanceRepository
import nb.common.config.AppVariant
import app.app.BasePresenter
import app.analytics2.Analytics
import nb.common.networking.rest.ServiceError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class InvoicerListPresenter(
    private val einvoiceService: FinanceRepository,
    val variant: AppVariant
) : BasePresenter<InvoicersView>() {

    private var invoicersSubscription: Disposable? = null

    /**
     * Does not dispose an earlier request itself; callers run disposeInvoicers first so the field
     * holds the only live subscription.
     */
    fun subscribeInvoicers(source: Single<InvoicersEnvelope>) {
        view.showLoading()
        invoicersSubscription = source
            .observeOn(AndroidSchedulers.mainThread())
            .map(InvoicerListMapper())
            .subscribe({ invoicers ->
                if (invoicers.isEmpty()) {
                    view.showEmpty()
                } else {
                    view.showInvoicers(invoicers)
                }
            }, { error: Throwable ->
                val serviceError = ServiceError.fromThrowable(error)
                Analytics.logError(error, "einvoicemanagement_error", "fetch invoicers failed", serviceError.error)
                view.showError()
            })
    }

    fun loadInvoicers(einvoiceSubscriptionId: String, counterpartyId: String) {
        disposeInvoicers()
        view.showEmptyMessage(false)
        view.setSearchButtonVisible(false)
        subscribeInvoicers(einvoiceService.observeItems(einvoiceSubscriptionId, counterpartyId))
    }

    fun searchInvoicers(searchText: String) {
        disposeInvoicers()
        // Text shorter than two characters, such as "a", starts no request and shows the empty
        // message; "ab" searches.
        if (searchText.length >= 2) {
            view.showEmptyMessage(false)
            // With delaySubscription the repository Single is subscribed only after one second, so
            // a newer keystroke, which disposes this chain first, cancels it before that
            // subscription happens.
            val observable = einvoiceService
                .observeHoldings(searchText)
                .delaySubscription(1000, TimeUnit.MILLISECONDS)
            subscribeInvoicers(observable)
        } else {
            view.showEmptyMessage(true)
        }
    }

    fun searchInvoicersDelayed(einvoiceSubscriptionId: String, counterpartyId: String) {
        disposeInvoicers()
        view.showEmptyMessage(false)
        // Uses the same one-second delay as the text search, but the empty message is hidden
        // unconditionally.
        val observable = einvoiceService
            .observeTransactions(einvoiceSubscriptionId, counterpartyId)
            .delaySubscription(1000, TimeUnit.MILLISECONDS)
        subscribeInvoicers(observable)
    }

    fun disposeInvoicers() {
        invoicersSubscription?.run {
            dispose()
        }
        // Cleared so that a repeated call does nothing.
        invoicersSubscription = null
    }

    /**
     * Account-number and bank searches run only from the search button; name and category searches
     * run while typing, and no type selected needs no button.
     */
    fun isAdvancedSearch(searchType: SearchType): Boolean =
        searchType == SearchType.BG || searchType == SearchType.PG || searchType == SearchType.BANK
}
