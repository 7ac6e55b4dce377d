/*
 * Inflates the uncategorized-total layout and shows a PeriodTotal's total and its date range.
 */
package app.pfm.ui

import adapter.CreatingViewHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.factories.NumberFormats
import app.budget3.PeriodTotal
import nb.common.format.DateRangeFormat
import nb.features.pfm.databinding.ActionableInsightUncategorizedTotalBinding

internal class UncategorizedTotalViewHolder : CreatingViewHolder<PeriodTotal>() {
    /**
     * This is set in createView, so bind must not run before it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActionableInsightUncategorizedTotalBinding

    override fun createView(context: Context): View {
        binding = ActionableInsightUncategorizedTotalBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun bind(item: PeriodTotal) {
        val binding = binding
        // abs() drops the sign, so a total of -40 shows as 40.
        binding.uncategorizedTotal.text = NumberFormats.format(2, null, item.total.abs())
        binding.uncategorizedPeriod.text = DateRangeFormat.formatRange(item.periodStart, item.periodEnd)
    }
}
