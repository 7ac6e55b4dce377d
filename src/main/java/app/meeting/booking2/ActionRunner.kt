/*
 * Runs one of three deferred actions chosen by kind, casting target to the type that kind needs,
 * so a mismatched target fails with a ClassCastException. Kind 0 records the confirmed booking in
 * flow tracking with its topic, date and time, then ends the presenter's loading state. Kind 1
 * appends rows to the budget presenter's items: a summary, the sorted transactions, the comparison
 * chart and an insights footer, each only when its data is present. It then hands that list to the
 * view's showPeriods. Any other kind completes a ResultSubject.
 */
package app.meeting.booking2

import adapter.KeyedSingleDetail
import app.analytics2.CustomData
import app.analytics2.FlowTracker
import app.budget.detail.BudgetTransactionsPresenter
import app.budget.detail.TransactionMapper
import app.budget.detail.ValueComparator
import app.dispatch7.InsightIcons
import app.insights.model.InsightsPanelViewData
import app.listeners.MultiListener
import app.meeting.MeetingDetailsLabels
import app.reactive.ResultSubject
import app.ui.loading.BudgetContentView
import budget.model.BudgetSummary
import budget.model.BudgetTransactionList
import budget.model.CodeHolder
import nb.common.format.DateRangeFormat
import pfm.data.PeriodMode
import com.cydalia.ncc.R as NccR
import java.time.format.DateTimeFormatter
import faq.model.common.uitoolkit.R
import io.reactivex.rxjava3.functions.Action

// One action class for several runnables; [kind] selects what it does with [target].
class ActionRunner(
    val kind: Int,
    val target: Any,
) : Action {
    override fun run() {
        val owner = target

        when (kind) {
            0 -> {
                // Kind 0 needs a TelraRixPresenter2 with a timeSlot; that slot's startTime gives
                // both the date and the clock time below.
                val presenter = owner as TelraRixPresenter2
                val topic = presenter.topic
                val date = presenter.timeSlot.startTime.toLocalDate()
                val time = presenter.timeSlot.startTime.toLocalTime()
                val data = CustomData()
                // Attribute 1 joins code and title, so code A1 and title Savings give "A1 -
                // Savings". Attribute 2 is an ISO yyyy-MM-dd date, and attribute 3 is a 24-hour
                // time, so 9:05 in the morning gives 09:05.
                data.put("wa_flow_attribute_1", "${topic.topicCode} - ${topic.title}")
                data.put("wa_flow_attribute_2", date.format(DateTimeFormatter.ISO_LOCAL_DATE))
                data.put("wa_flow_attribute_3", time.format(DateTimeFormatter.ofPattern("HH:mm")))
                val flow = MeetingDetailsLabels.BOOKING_CONFIRMED
                FlowTracker.trackFlowStep(flow, data)
                presenter.view().setLoading(false)
                presenter.view().hideLoading()
            }
            1 -> {
                val presenter = owner as BudgetTransactionsPresenter
                // The budget as loaded for the period: its spending periods and its specification.
                val summary = presenter.selectedItem
                val items = presenter.items
                if (summary != null) {
                    val periodText: CharSequence
                    // Only monthly mode shows the date range of the selected period; every other
                    // mode passes an empty text.
                    if (presenter.periodMode == PeriodMode.MONTHLY) {
                        val period = presenter.period
                        val start = period.startDate
                        val end = period.endDate
                        periodText = DateRangeFormat.formatRange(start, end)
                    } else {
                        periodText = ""
                    }
                    // Only the first spending entry is used, so the budget periods must not be empty.
                    val spent = summary.getBudgetPeriods()[0].spentAmount
                    // Share of the budget already spent, in percent
                    val percentage =
                        summary.getBudgetPeriods()[0].spentAmount.toFloat() / summary.budgetSpecification.amount.toFloat() * 100
                    // For example, 250 spent of a 1000 budget gives 25.0 above; the spent and
                    // budget amounts themselves go into the summary unscaled.
                    val budget = summary.budgetSpecification.amount
                    // The budget's category colour (first of its colour and icon pair).
                    val style = InsightIcons.run { summary.budgetSpecification.colorAndIconFor() }.first
                    // The summary row's listener is a MultiListener of kind 1 bound to this
                    // presenter.
                    val listener = MultiListener(1, presenter)
                    items.add(BudgetSummary(periodText, spent, percentage, budget, style, listener))
                }
                val transactions = presenter.transactions
                if (transactions.isNotEmpty()) {
                    for (transaction in transactions) {
                        // Each transaction gets a TransactionMapper bound to this presenter as its
                        // extras before the list row is built.
                        transaction.extras = TransactionMapper(presenter)
                    }
                    // The margin item is added only with a non-empty transaction list, directly
                    // before it.
                    items.add(CodeHolder(NccR.dimen.ncc_margin_medium))
                    // sortedWith returns a new list, so the presenter's own transactions keep
                    // their order.
                    val sorted = transactions.sortedWith(ValueComparator(0))
                    items.add(BudgetTransactionList(sorted))
                }
                val comparisonChart = presenter.comparisonChart
                if (comparisonChart != null) {
                    // The header is added only together with the chart, directly above it.
                    items.add(KeyedSingleDetail(R.string.PFM_HH_Budget_ComparisonChart_Header))
                    items.add(comparisonChart)
                }
                // The aggregation info footer goes with categorisation access, as on the other
                // PFM lists.
                if (presenter.hasCategorisationAccess) {
                    items.add(InsightsPanelViewData(true))
                }
                (presenter.view() as BudgetContentView).showPeriods(items)
            }
            else -> {
                (owner as ResultSubject<*>).complete()
            }
        }
    }
}
