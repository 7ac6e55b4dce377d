package app.finance

import app.insights.uncategorized.WeeklyUncategorizedView
import app.insights2.ActionableInsight
import app.presenter.BasePresenter
import app.tink.TinkRepository
import app.tink.model.Category
import app.tink.model.TinkTransaction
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
        // queued items need no new fetch, otherwise the uncategorized category ids are loaded first
        val p =
            if (hasQueuedItems) N8.h_2.a
            else F8.a_2.l(
                S8.n_2(
                    tinkService.getInvestmentsObservable()
                        .h<Category> { it.transactionCategories }
                        .k(UncategorizedFilter)
                        .r { it.id }
                        .B()
                ) { ids -> queuedItems.addAll(ids) }
            )
        // The subscription is held in disposables so that destroy can dispose it. Errors are
        // handled by EventHandler kind 0, which shows the error view; on completion SwitchRunnable
        // kind 0 shows the week's transactions.
        disposables.b(
            N8.s_2(p.f(N8.d_2(WeekRangeLoader(this))).q(c9.a_2.b), E8.b_2.a())
                .n(SwitchRunnable(0, this), EventHandler(0, this)))
    }

}
