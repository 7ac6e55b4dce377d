/*
 * Binds a BudgetSummary into a summary row showing the budget limit, the amounts left and spent,
 * an optional date range, left and spent percentages with coloured dots, and a progress bar.
 * Unlike the card holder, it has no edit button. initViews resolves each child once into binding,
 * and bind depends on that lateinit value. Because bind overwrites the text, span, drawables, date
 * visibility and progress every time, a reused holder shows only the current item's values.
 */
package app.uihelpers

import adapter.ViewHolderBase
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.factories.formatFloatAsPercent
import app.factories.formatPercentText
import app.factories.formatWithSymbolOrDefault
import app.factories.newNumberFormat
import app.ui.binding.BudgetSummaryBinding
import budget.model.BudgetSummary
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.cydalia.ncc.R as NccResources
import java.math.BigDecimal
import java.math.RoundingMode
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources
import kotlin.math.sign

internal class BudgetSummaryViewHolder : ViewHolderBase<BudgetSummary>() {

    lateinit var binding: BudgetSummaryBinding

    override fun bind(item: BudgetSummary): Unit = binding.run {
        budgetAmount.text =
            budgetAmount.context.getString(R.string.PFM_HH_Budget_Limit, item.totalAmount.formatWithSymbolOrDefault())

        // Overspent budgets show zero left instead of a negative sum: 200 total and 250 spent give
        // -50, which is coerced to 0.
        val leftAmountValue =
            item.totalAmount.subtract(item.spentAmount).coerceAtLeast(BigDecimal.ZERO)
        leftAmount.text = leftAmountValue.formatWithSymbolOrDefault()

        spentAmount.text = item.spentAmount.formatWithSymbolOrDefault()
        dateInterval.text = item.dateInterval

        // Visibility is written on every bind, hiding the range for an empty string and showing it
        // again for a non-empty one.
        dateInterval.isVisible = item.dateInterval.length > 0

        // The left percent is 100 minus spentRatio, never below 0: 45 spent shows 55, and 110
        // spent shows 0.
        leftPercentage.text =
            leftPercentage.context.getString(
                R.string.PFM_HH_Left,
                formatFloatAsPercent((100f - item.spentRatio).coerceAtLeast(0f))
            )
        // The start-side dot is tinted with the track background colour; a null drawable leaves
        // the start slot empty.
        leftPercentage.setCompoundDrawablesWithIntrinsicBounds(
            leftPercentage.context.run {
                getDrawable(PfmResources.drawable.budget_dot)?.apply {
                    setTint(getColor(PfmResources.color.pfm_category_progress_bar_background))
                }
            },
            null,
            null,
            null
        )

        spentPercentage.text = spentPercentage.context.run {
            // No fraction digits, rounding half up: 12.5 formats as 13.
            val format = newNumberFormat().apply {
                maximumFractionDigits = 0
                minimumFractionDigits = 0
                roundingMode = RoundingMode.HALF_UP
            }
            getString(R.string.PFM_HH_Spent, formatPercentText(format.format(item.spentRatio.toDouble())))
                .let { text: String ->
                    SpannableString(text).apply {
                        // Only a ratio above 100 turns the whole text to the negative colour;
                        // otherwise no span is added and the default colour applies.
                        val levelColor =
                            if (item.spentRatio.compareTo(100f).sign > 0) getColor(
                                NccResources.color.ncc_negative_text
                            ) else null
                        levelColor?.let {
                            setSpan(
                                ForegroundColorSpan(it),
                                0,
                                length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
        }
        spentPercentage.setCompoundDrawablesWithIntrinsicBounds(
            spentPercentage.context.run {
                getDrawable(PfmResources.drawable.budget_dot)?.apply {
                    // item.index is passed to getColor as a colour resource and is shared with the
                    // indicator, so the dot and the bar match.
                    setTint(getColor(item.index))
                }
            },
            null,
            null,
            null
        )

        progress.apply {
            // The fraction is dropped, not rounded: 42.8 sets 42.
            setProgress(item.spentRatio.run { toInt() })
            setIndicatorColor(*context.run { intArrayOf(getColor(item.index)) })
        }
    }

    override fun initViews() {
        // Looks up each required child in layout order and fails on the first missing one
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(itemView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(itemView.resources.getResourceName(id))
                )

        val budgetAmount = requireView<TextView>(PfmResources.id.budget_amount)
        // Looked up only to check that the layout has it; the result is discarded.
        requireView<LinearLayout>(PfmResources.id.budget_amounts_container)
        val dateInterval = requireView<TextView>(PfmResources.id.budget_date_interval)
        val leftAmount = requireView<TextView>(PfmResources.id.budget_left_amount)
        val leftPercentage = requireView<TextView>(PfmResources.id.budget_left_percentage)
        requireView<LinearLayout>(PfmResources.id.budget_left_to_spend_container)
        val progress = requireView<LinearProgressIndicator>(PfmResources.id.budget_progress)
        val spentAmount = requireView<TextView>(PfmResources.id.budget_spent_amount)
        requireView<LinearLayout>(PfmResources.id.budget_spent_amount_container)
        val spentPercentage = requireView<TextView>(PfmResources.id.budget_spent_percentage)

        binding = BudgetSummaryBinding(
            root = itemView as LinearLayout,
            budgetAmount = budgetAmount,
            dateInterval = dateInterval,
            leftAmount = leftAmount,
            leftPercentage = leftPercentage,
            progress = progress,
            spentAmount = spentAmount,
            spentPercentage = spentPercentage
        )
    }

}
