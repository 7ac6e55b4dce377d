/*
 * Shows a period's spending highlights inside an accordion that cannot collapse. createView builds
 * the accordion, initViews inflates the highlights panel into its content container and collects
 * the four rows into binding, and bind fills those rows from a PfmPeriodHighlights. Because
 * binding is lateinit and set only in initViews, initViews must run before bind, or bind throws
 * UninitializedPropertyAccessException.
 */
package payment.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBindings
import app.factories.formatWithUnit
import app.ui.binding.MonthlySummaryBinding
import dates.formatDateRange
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccSingleTextItem
import faq.model.common.uitoolkit.R
import nl.PfmPeriodHighlights
import com.cydalia.ncc.R as NccR
import nb.features.pfm.R as PfmR

class MonthlySummaryItem2 : CreatingViewHolder<PfmPeriodHighlights>() {

    /**
     * Holds the panel root and its four rows; a new one is built each time initViews runs.
     */
    lateinit var binding: MonthlySummaryBinding

    override fun bind(item: PfmPeriodHighlights) {
        val highlights = item

        // The daily transactions average both picks the locale's plural form and fills the format
        // argument.
        binding.dailySpendingAvg.run {
            setSecondaryText(
                context.resources.getQuantityString(
                    R.plurals.PFM_HH_AI_MonthlySummary_DailySpendingDescription,
                    highlights.dailyTransactionsAverage,
                    highlights.dailyTransactionsAverage
                )
            )
            // Takes the absolute value first, so an average of -45.20 is formatted from 45.20.
            setNumberText(
                highlights.dailySpendingAverage.abs().formatWithUnit()
            )
        }

        binding.transactionCount.setNumberText(highlights.transactionCount.toString())

        with(binding.largestExpense) {
            val largestAmount = highlights.largestExpenseAmount
            val largestDescription = highlights.largestExpenseDescription
            val largestDate = highlights.largestExpenseDate

            // Shows the description only when amount, description and date are all present, and
            // otherwise passes null. The date is given as both the start and the end of the range.
            setSecondaryText(
                if (largestDescription != null && largestDate != null && largestAmount != null) {
                    context.getString(
                        R.string.PFM_HH_AI_MonthlySummary_LargestDescription,
                        largestDate.formatDateRange(largestDate),
                        largestDescription
                    )
                } else {
                    null
                }
            )

            // The amount is shown as an absolute value even when the description is missing, and
            // null is passed when there is no amount.
            setNumberText(
                largestAmount?.abs()?.formatWithUnit()
            )
        }

        // The description is passed through unchanged, null included.
        binding.mostCommonTxn.setSecondaryText(
            highlights.mostCommonTransactionDescription
        )
    }

    override fun initViews() {
        val view = itemView as NccAccordionView
        // This one dimension supplies the top, start and end margins set below.
        val largeMarginPx = view.resources.getDimensionPixelSize(NccR.dimen.ncc_margin_medium)
        val layoutInflater = LayoutInflater.from(view.context)
        val container = view.contentContainer
        // Inflating against the container without attaching lets the panel take the container's
        // layout params, and addView then attaches it.
        val panelView = layoutInflater.inflate(PfmR.layout.pfm_over_time_period_highlights_panel, container, false).also {
            container.addView(it)
        }

        // Each view is looked up only if the previous one was found; the first missing one is reported
        val dailySpendingAvg = ViewBindings.findChildViewById<NccDoubleTextItem>(panelView, PfmR.id.daily_spending_avg)
            ?: throw NullPointerException("Missing required view with ID: " + panelView.resources.getResourceName(PfmR.id.daily_spending_avg))
        val largestExpense = ViewBindings.findChildViewById<NccDoubleTextItem>(panelView, PfmR.id.largest_expense)
            ?: throw NullPointerException("Missing required view with ID: " + panelView.resources.getResourceName(PfmR.id.largest_expense))
        val mostCommonTxn = ViewBindings.findChildViewById<NccDoubleTextItem>(panelView, PfmR.id.most_common_txn)
            ?: throw NullPointerException("Missing required view with ID: " + panelView.resources.getResourceName(PfmR.id.most_common_txn))
        val transactionCount = ViewBindings.findChildViewById<NccSingleTextItem>(panelView, PfmR.id.transaction_count)
            ?: throw NullPointerException("Missing required view with ID: " + panelView.resources.getResourceName(PfmR.id.transaction_count))

        // The panel root must be a LinearLayout, or the cast throws ClassCastException.
        binding = MonthlySummaryBinding(
            panelView as LinearLayout,
            dailySpendingAvg,
            largestExpense,
            mostCommonTxn,
            transactionCount
        )

        with(view) {
            title = context.getString(R.string.PFM_HH_AI_MonthlySummary_Highlights)
            // The accordion's layout params must already be MarginLayoutParams here, or
            // updateLayoutParams fails. The bottom margin is zeroed while the other three use the
            // medium margin.
            updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = largeMarginPx
                bottomMargin = 0
                marginStart = largeMarginPx
                marginEnd = largeMarginPx
            }
        }
    }

    override fun createView(context: Context): View =
        NccAccordionView(context).also { view ->
            view.canAdjustMargins = false
            view.collapsible = false
            view.hideEmptyFooter = true
        }
}
