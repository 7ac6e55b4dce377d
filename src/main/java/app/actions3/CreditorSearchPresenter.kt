/*
 * Searches creditors by name, sector or both and shows the result on a CreditorSearchView. search
 * normalises and checks the input. fetchCreditors then cancels any request in flight, asks
 * service.searchCreditors and releases the answer only after a one second timer, so a newer search
 * started within that second replaces the older one before it shows. One request at a time lives
 * in subscription, also exposed as disposable, and cancelFetch and destroy dispose it. Each result
 * sets creditorItems, totalCount and canSelect.
 */
package app.actions3

import app.agreement.Creditor
import app.agreement.Sector
import app.common.mvp.BasePresenter
import app.directdebit.DirectDebitUtils
import app.directdebit4.CreditorSearchView
import directdebit.DirectDebitService
import nb.common.config.AppVariant
import java.util.concurrent.TimeUnit
import nb.common.networking.rest.ServiceError
import app.analytics2.Analytics

class CreditorSearchPresenter(
    val service: DirectDebitService,
    val variant: AppVariant
) : BasePresenter<CreditorSearchView>() {

    var searchName: String? = null
    var creditorFilter: Sector? = null
    var creditorResults: List<Sector>? = null
    var creditorItems: MutableList<Creditor>? = null
    var totalCount: Int? = null
    var canSelect = false
    var subscription: io.reactivex.rxjava3.disposables.Disposable? = null

    /** The pending request under the name the search screen sets it by (its sectors load and next pages). */
    var disposable: io.reactivex.rxjava3.disposables.Disposable?
        get() = subscription
        set(value) {
            subscription = value
        }

    // region lifecycle

    public override fun destroy() {
        cancelFetch()
    }

    // endregion

    fun search(name: String, category: Sector?) {
        // An empty name is stored as null, so "" means no name filter.
        val finalName = if (name.length <= 0) null else name
        searchName = finalName
        creditorFilter = category
        // Clearing totalCount means a new search always calls searchCreditors with null for it.
        totalCount = null
        val allowedCodes = DirectDebitUtils.allowedCodes
        // Examples: no name and no sector, or a one-letter name such as "a", clear the results and
        // show the empty state without a request. A name of "ab", or "" with a sector chosen, goes
        // on to fetch.
        if (finalName == null && category == null
            || finalName != null && finalName.length < 2
        ) {
            creditorItems = null
            cancelFetch()
            view.showEmpty()
            return
        }
        fetchCreditors(finalName, category)
    }

    fun fetchCreditors(name: String?, category: Sector?) {
        view.showLoading()
        // Cancelling here keeps an older, slower response from overwriting the newer one.
        cancelFetch()
        val single = service.searchCreditors(
            name,
            category,
            totalCount
        )
        val unit = TimeUnit.MILLISECONDS
        // results are held back until a one second timer has fired
        val timer = F8.i_2.A(1000L, c9.a_2.a)
        val delayed = S8.e_2(single, timer)
        val mainScheduler = E8.b_2.a()

        subscription =
            S8.w_2(delayed, mainScheduler).l(
                I8.e_2<List<Creditor>> { list ->
                    creditorItems = list.toMutableList()
                    // Example: 20 results set totalCount to 21, which a later fetchCreditors call
                    // passes back to searchCreditors.
                    totalCount = list.size + 1
                    val listItems = list.size
                    val isEligible = DirectDebitUtils.isEligibleAge(
                        variant, listItems
                    )
                    canSelect = isEligible
                    // An empty result shows the empty state, the same as input that fails the
                    // checks in search.
                    if (!list.isEmpty()) {
                        val view = view
                        view.showCreditors(list, canSelect)
                    } else {
                        val view = view
                        view.showEmpty()
                    }
                },
                I8.e_2<Throwable> { e ->
                    creditorItems = null
                    // A failure clears creditorItems, logs a direct_debit_error event with the
                    // service's error code, and shows a generic error with no code.
                    val serviceError = ServiceError.create(e)
                    Analytics.trackEvent(
                        e,
                        "direct_debit_error",
                        "fetch creditors failed",
                        serviceError.errorCode
                    )
                    val view = view
                    view.showError()
                }
            )
    }

    fun cancelFetch() {
        val subscription = this.subscription
        if (subscription != null) {
            subscription.dispose()
        }
        this.subscription = null
    }

}
