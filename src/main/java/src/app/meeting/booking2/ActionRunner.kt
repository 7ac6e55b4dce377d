package app.meeting.booking2

import app.payments.otherbanktransfer.HeaderItem
import app.analytics2.CustomData
import app.analytics2.FlowTracker
import app.budget.detail.BudgetTransactionsPresenter
import app.budget.detail.ValueComparator
import app.budget.items.BudgetSummaryItem
import app.budget.items.SpacerItem
import app.budget.items.TransactionsItem
import app.budget.screen.BudgetDetailView
import app.insights.model.FooterItem
import app.listeners.MultiListener
import app.meeting.MeetingDetailsLabels
import pfm.data.PeriodMode
import app.pfm.format.AmountStyles
import app.pfm.format.PeriodFormatter
import app.work.Scheduler
import com.cydalia.ncc.R as NccR
import java.time.format.DateTimeFormatter
import faq.model.common.uitoolkit.R

// One action class for several runnables; [kind] selects what it does with [target].
class ActionRunner(
    val kind: Int,
    val target: Any,
) : I8.a_2 {
    override fun run() {
        val owner = target

        when (kind) {
            0 -> {
                val presenter = owner as TelraRixPresenter2
                val topic = presenter.topic
                // Date and time both come from the same start value of the time slot.
                val date = presenter.timeSlot.startTime.toLocalDate()
                val time = presenter.timeSlot.startTime.toLocalTime()
                val data = CustomData()
                data.put("wa_flow_attribute_1", "${topic.topicCode} - ${topic.title}")
                // ISO_LOCAL_DATE gives yyyy-MM-dd and "HH:mm" gives 24-hour time, for example
                // 14:05.
                data.put("wa_flow_attribute_2", date.format(DateTimeFormatter.ISO_LOCAL_DATE))
                data.put("wa_flow_attribute_3", time.format(DateTimeFormatter.ofPattern("HH:mm")))
                val flow = MeetingDetailsLabels.BOOKING_CONFIRMED
                // The conversion is tracked before the view is told the meeting is booked.
                FlowTracker.trackFlowStep(flow, data)
                presenter.view().setLoading(false)
                presenter.view().hideLoading()
            }
            1 -> {
                val presenter = owner as BudgetTransactionsPresenter
                val summary = presenter.summary
                val items = presenter.items
                if (summary != null) {
                    val periodText: CharSequence
                    // Period text is produced only in monthly mode; any other mode gets an empty
                    // string.
                    if (presenter.periodMode == PeriodMode.MONTHLY) {
                        val period = presenter.period
                        val start = period.startDate()
                        val end = period.endDate()
                        periodText = PeriodFormatter.format(presenter.resources, start, end)
                    } else {
                        periodText = ""
                    }
                    // Only the first spending entry is used, so spendings() must not be empty.
                    val spent = summary.spendings()[0].amount()
                    // Share of the budget already spent, in percent
                    val percentage =
                        summary.spendings()[0].amount().toFloat() / summary.budget().amount().toFloat() * 100
                    val budget = summary.budget().amount()
                    val style = (AmountStyles.styleFor(summary.budget()).first as Number).toInt()
                    val listener = MultiListener(1, presenter)
                    // Items are added in this order, which is the order shown: summary, spacer and
                    // transactions, chart header and chart, then footer.
                    items.add(BudgetSummaryItem(periodText, spent, percentage, budget, style, listener))
                }
                val transactions = presenter.transactions
                if (transactions.isNotEmpty()) {
                    // Click handlers are set on the original objects, so the sorted copy carries
                    // them too.
                    for (transaction in transactions) {
                        transaction.onClick = presenter::onTransactionClicked
                    }
                    items.add(SpacerItem(NccR.dimen.ncc_margin_medium))
                    val sorted = transactions.sortedWith(ValueComparator(0))
                    items.add(TransactionsItem(sorted))
                }
                val comparisonChart = presenter.comparisonChart
                if (comparisonChart != null) {
                    items.add(HeaderItem(R.string.PFM_HH_Budget_ComparisonChart_Header))
                    items.add(comparisonChart)
                }
                if (presenter.hasFooter) {
                    items.add(FooterItem(true))
                }
                (presenter.view() as BudgetDetailView).showItems(items)
            }
            else -> {
                (owner as Scheduler.Task).complete()
            }
        }
    }
}
