/*
 * Fills one budget card in a list from a BudgetSummary: the limit, the amounts left and spent, an
 * optional date range, left and spent percentages with coloured dots, a progress bar and an edit
 * button. initViews looks up every child once and stores them in binding, which bind then reads.
 * bind must not run before initViews has assigned binding, or the lateinit read throws. Each bind
 * writes the texts, span, drawables, date visibility, progress and click binding again, so a
 * recycled holder shows no stale values from the previous item.
 */
package app.uihelpers

import adapter.ViewHolderBase
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.factories.formatFloatAsPercent
import app.factories.formatPercentText
import app.factories.formatWithSymbolOrDefault
import app.factories.newNumberFormat
import budget.model.BudgetSummary
import app.ui6.ViewClickBinder
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.R as NccResources
import java.math.BigDecimal
import java.math.RoundingMode
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources
import kotlin.math.sign

internal class BudgetItemViewHolder : ViewHolderBase<BudgetSummary>() {

    lateinit var binding: BudgetItemCardBinding

    override fun bind(item: BudgetSummary): Unit = binding.run {
        budgetAmount.text =
            budgetAmount.context.getString(R.string.PFM_HH_Budget_Limit, item.totalAmount.formatWithSymbolOrDefault())

        // The left amount is floored at zero, so an overspent budget shows nothing left: total 500
        // and spent 620 give -120, which is shown as 0.
        val leftAmountValue =
            item.totalAmount.subtract(item.spentAmount).coerceAtLeast(BigDecimal.ZERO)
        leftAmount.text = leftAmountValue.formatWithSymbolOrDefault()

        spentAmount.text = item.spentAmount.formatWithSymbolOrDefault()
        dateInterval.text = item.dateInterval

        // Set both ways on each bind, so a recycled card that had a date does not keep it visible
        // for an item whose interval is empty.
        dateInterval.isVisible = item.dateInterval.length > 0

        // spentRatio is treated as a percentage: 30 spent gives 70 left, and 130 spent gives -30,
        // which is clamped to 0.
        leftPercentage.text =
            leftPercentage.context.getString(
                R.string.PFM_HH_Left,
                formatFloatAsPercent((100f - item.spentRatio).coerceAtLeast(0f))
            )
        // The dot goes in the start slot and uses the neutral track colour; if the drawable cannot
        // be loaded, the slot stays empty.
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
            // Whole-number percent with half-up rounding, so 99.5 shows as 100 and 99.4 as 99.
            val format = newNumberFormat().apply {
                maximumFractionDigits = 0
                minimumFractionDigits = 0
                roundingMode = RoundingMode.HALF_UP
            }
            getString(R.string.PFM_HH_Spent, formatPercentText(format.format(item.spentRatio.toDouble())))
                .let { text: String ->
                    SpannableString(text).apply {
                        // The text turns red only when the ratio is strictly over 100; exactly 100
                        // keeps the default colour. When applied, the span covers the whole
                        // string.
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
        // item.index is used as a colour resource id, the same one the progress indicator uses
        // below, so the dot matches the bar.
        spentPercentage.setCompoundDrawablesWithIntrinsicBounds(
            spentPercentage.context.run {
                getDrawable(PfmResources.drawable.budget_dot)?.apply {
                    setTint(getColor(item.index))
                }
            },
            null,
            null,
            null
        )

        progress.apply {
            // toInt truncates, so 99.9 sets progress 99.
            setProgress(item.spentRatio.run { toInt() })
            setIndicatorColor(*context.run { intArrayOf(getColor(item.index)) })
        }

        // Bound on every call so the button gets the listener of the item now shown.
        ViewClickBinder.bind(editBudgetButton, item.onEditButtonClickListener)
    }

    override fun initViews() {
        // Looks up each required child in layout order and fails on the first missing one
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(itemView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(itemView.resources.getResourceName(id))
                )

        val budgetAmount = requireView<TextView>(PfmResources.id.budget_amount)
        // The container views are only checked for presence and are not kept in the binding.
        requireView<LinearLayout>(PfmResources.id.budget_amounts_container)
        val dateInterval = requireView<TextView>(PfmResources.id.budget_date_interval)
        val leftAmount = requireView<TextView>(PfmResources.id.budget_left_amount)
        val leftPercentage = requireView<TextView>(PfmResources.id.budget_left_percentage)
        requireView<LinearLayout>(PfmResources.id.budget_left_to_spend_container)
        val progress = requireView<LinearProgressIndicator>(PfmResources.id.budget_progress)
        val spentAmount = requireView<TextView>(PfmResources.id.budget_spent_amount)
        requireView<LinearLayout>(PfmResources.id.budget_spent_amount_container)
        val spentPercentage = requireView<TextView>(PfmResources.id.budget_spent_percentage)
        val editBudgetButton = requireView<NccButton>(PfmResources.id.edit_budget_button)

        binding = BudgetItemCardBinding(
            card = itemView as CardView,
            budgetAmount = budgetAmount,
            dateInterval = dateInterval,
            leftAmount = leftAmount,
            leftPercentage = leftPercentage,
            progress = progress,
            spentAmount = spentAmount,
            spentPercentage = spentPercentage,
            editBudgetButton = editBudgetButton
        )
    }

}
