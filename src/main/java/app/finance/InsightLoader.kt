package app.finance

import app.insights.uncategorized.WeeklyUncategorizedView
import app.insights2.ActionableInsight
import app.presenter.BasePresenter
import app.tink.TinkRepository
import app.tink.model.TinkTransaction
import app.transactions2.TransactionsResponse
import java.time.LocalDate

class InsightLoader(val tinkService: TinkRepository, val insight: ActionableInsight) :
  BasePresenter<WeeklyUncategorizedView>() {

    val queuedItems = ArrayList<Any?>()
    val disposables = G8.a_2()
    var weekRange: Pair<LocalDate, LocalDate>? = null
    /** The insight week's transactions, refilled by WeekRangeLoader on every load. */
    val transactions = ArrayList<TinkTransaction>()
    val pendingItems = ArrayList<Any?>()
    var loading: Boolean = false

    override fun destroy() {
        disposables.e()
    }

    fun load() {
        view().showLoading()
        // When items are already queued, no new transactions are fetched.
        val hasQueuedItems = with(queuedItems) { isNotEmpty() }
        // queued items need no new fetch, otherwise the transactions are loaded first
        val p =
            if (hasQueuedItems) N8.h_2.a
            else F8.a_2.l(
                S8.n_2(
                    tinkService.transactions()
                        .h(TransactionsResponse::transactions)
                        .k(ErrorNotifier)
                        .B(),
                    AccountSelector(0, this)
                )
            )
        // The subscription is held in disposables so that destroy can dispose it. Errors are
        // handled by EventHandler kind 0, which shows the error view.
        disposables.b(
            N8.s_2(p.f(N8.d_2(DataProcessorHandler(this))).q(c9.a_2.b), E8.b_2.a())
                .n(LoadCallbacks(0, this), EventHandler(0, this)))
    }

}
