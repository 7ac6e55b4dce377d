/*
 * An RxJava Action that, chosen by _id, either renders an InsightLoader's loaded week of
 * transactions or tells a FAQ fragment or a card-block view to show its content.
 */
package app.finance

import app.budget3.ListItemModel
import app.budget3.PeriodTotal
import java.math.BigDecimal
import java.util.ArrayList
import app.cards2.CardBlockPresenter
import nb.features.support.view.FaqContentFragment
import io.reactivex.rxjava3.functions.Action

class SwitchRunnable(val _id: Int, val state: Any) : Action {
    override fun run() {
        when (_id) {
            0 -> {
                val loader = state as InsightLoader
                // An empty list shows the empty state. Otherwise the rows are an optional
                // PeriodTotal header, a ListItemModel, then each transaction: amounts 10, 5.50 and
                // 2 give a total of 17.50 and five rows, with 3 passed as the count.
                if (loader.transactions.isNotEmpty()) {
                    val targets = ArrayList<Any>()
                    val range = loader.weekRange
                    val transactions = loader.transactions
                    // weekRange is set by WeekRangeLoader; without it the header is skipped and no
                    // total is computed.
                    if (range != null) {
                        val total = transactions.fold(BigDecimal.valueOf(0L)) { acc, t -> acc.add(t.amount) }
                        targets.add(PeriodTotal(total, range.first, range.second))
                    }
                    targets.add(ListItemModel())
                    targets.addAll(transactions)
                    loader.view.showTransactions(transactions.size, targets)
                } else {
                    loader.view.showEmpty()
                }
            }
            1 -> (state as FaqContentFragment).showContent()
            else -> (state as CardBlockPresenter).view.showContent()
        }
    }
}
