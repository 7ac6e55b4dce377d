/*
 * Renders the budgets panel of the insights screen as an accordion view. The body switches between
 * a loading shimmer, a list of budget rows, an error message and an empty-state message, according
 * to the item's panel state. createView builds the accordion, initViews inflates the content
 * binding into it and sets title, footer and margins, and bind runs for each item afterwards. In
 * the content state each budget becomes a row with spent and remaining amounts, a spent percentage
 * and a two-slice ring chart. Taps on the panel go to insightsActions, and taps on a row go to
 * that budget's own click listener.
 */
package insights

import adapter.CreatingViewHolder
import android.content.Context
import android.content.SharedPreferences
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.ui.binding.InsightsBudgetsContentBinding
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.NccSeparator
import com.cydalia.ncc.R as NccResources
import presenter.resolveDefault
import dispatch.ActionDispatcher
import app.factories.NumberFormats
import app.insights.model.BudgetItemViewData
import app.insights.model.BudgetsPanelViewData
import app.insights.model.InsightsPanelState
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources
import app.ui6.DebouncedClickListener
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.sign

class BudgetsInsightsDelegate : CreatingViewHolder<BudgetsPanelViewData>() {

    /**
     * Set in initViews. bind reaches it through ?.run, so if initViews has not run, only the
     * accordion calls outside those blocks take effect.
     */
    private var budgetsBinding: InsightsBudgetsContentBinding? = null
    /**
     * Read only inside the main click listener set at the end of bind, so it must be assigned
     * before that tap fires; a lateinit read before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var insightsActions: ActionDispatcher

    override fun createView(context: Context): View {
        // The accordion gets the SharedPreferences instance from resolveDefault and a fixed key
        // string. initViews and bind cast itemView back to NccAccordionView, so this must stay
        // that type.
        return NccAccordionView(
            context,
            resolveDefault(SharedPreferences::class.java),
            "insights_budgets_panel_collapse_state"
        ).apply {
            canAdjustMargins = false
        }
    }

    override fun initViews() {
        val rootView = itemView as NccAccordionView

        val layoutMargin = rootView.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)

        // Inflated against the accordion's content container, so the loading, content and error
        // areas all sit inside it.
        budgetsBinding = InsightsBudgetsContentBinding.inflate(
            LayoutInflater.from(rootView.context),
            rootView.contentContainer
        )

        rootView.apply {
            title = context.getString(R.string.PFM_HH_Budgets_Header)
            footer = context.getString(R.string.PFM_HH_CreateBudget_Button)
            initiallyCollapsed = false
            tag = "Budgets"
        }

        // The cast needs existing layout params of a margin type; if none are assigned yet, the
        // cast throws. Only the start and end margins change, and top and bottom keep their
        // values.
        rootView.layoutParams = (rootView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = layoutMargin
            marginEnd = layoutMargin
        }
    }

    override fun bind(item: BudgetsPanelViewData) {
        val rootView = itemView as NccAccordionView
        // Each branch sets the visibility of all three areas (content list, error block, shimmer),
        // so nothing is left over from an earlier state. The footer is enabled for content and
        // no-content and disabled for loading and error. The header tag is set in every branch
        // except loading, which keeps the previous tag.
        when (item.panelState) {
            InsightsPanelState.INSIGHTS_PANEL_LOADING -> {
                budgetsBinding?.run {
                    insightsBudgetsContentView.isVisible = false
                    insightsBudgetsError.isVisible = false
                    wait.root.isVisible = true
                    wait.loadingText.setText(item.loadingStringId)
                    // Started only here and stopped in every other branch, so it runs only while
                    // the loading view is shown.
                    wait.shimmerAnimation.start()
                }

                rootView.setFooterEnabled(false)
            }
            InsightsPanelState.INSIGHTS_PANEL_CONTENT -> {
                budgetsBinding?.run {
                    // Clears the rows from the previous bind. The separator check below counts
                    // children, so it relies on starting from zero.
                    insightsBudgetsContentView.removeAllViews()
                    // Every entry must be a BudgetItemViewData; any other type makes the cast
                    // throw ClassCastException.
                    item.viewData.map { it as BudgetItemViewData }.forEach { budget ->
                        val budgetView = LayoutInflater.from(rootView.context).inflate(
                            PfmResources.layout.insights_budget_item,
                            null
                        ).apply {
                            findViewById<ImageView>(PfmResources.id.icon_view).setImageResource(
                                budget.colorRes
                            )
                            findViewById<TextView>(PfmResources.id.budget_name).text = budget.name
                            val amountView = findViewById<TextView>(PfmResources.id.budget_amount)
                            val spent = budget.spent
                            val amountText = NumberFormats.formatWithSymbol(null, spent)
                            amountView.text = amountText

                            // Clamped at zero so an overspent budget never yields a negative
                            // slice. For example, amount 500 and spent 620 give 0 left, so the
                            // label shows a zero amount and the ring holds only the spent slice.
                            val remaining = budget.amount.minus(spent).coerceAtLeast(BigDecimal.ZERO)
                            val remainingText = NumberFormats.formatWithSymbol(null, remaining)
                            findViewById<TextView>(PfmResources.id.budget_left_to_spend).text =
                                context.getString(R.string.PFM_HH_Left, remainingText)
                            // The percentage text and its colour come from budget.progress and are
                            // not recomputed from spent and amount.
                            val percentageOfSpent = budget.progress
                            val spentPercent = context.getString(
                                R.string.PFM_HH_Spent,
                                NumberFormats.appendPercentSign(
                                    NumberFormats.defaultFormat().apply {
                                        // Whole percents with half-up rounding: 42.4 shows 42, and
                                        // 99.5 shows 100.
                                        maximumFractionDigits = 0
                                        minimumFractionDigits = 0
                                        roundingMode = RoundingMode.HALF_UP
                                    }.format(percentageOfSpent)
                                )
                            )

                            // Overspent budgets show their percentage in the negative colour
                            SpannableString(spentPercent).apply {
                                // The sign of compareTo is 1 only when progress is strictly above
                                // 100. So exactly 100 keeps the normal colour, while 100.4 gets
                                // the negative colour even though it is displayed as 100.
                                if (percentageOfSpent.compareTo(100.toFloat()).sign == 1) {
                                    setSpan(
                                        ForegroundColorSpan(
                                            context.getColor(NccResources.color.ncc_negative_text)
                                        ),
                                        0,
                                        length,
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }.run {
                                findViewById<TextView>(PfmResources.id.budget_spent_percentage)
                                    .text = this
                            }

                            // Ring chart: spent part and the remaining part of the budget
                            findViewById<PieChart>(PfmResources.id.progress_indicator).run {
                                val pieData = PieData()
                                pieData.dataSet = PieDataSet(
                                    listOf(
                                        PieEntry(spent.toFloat()),
                                        PieEntry(remaining.toFloat())
                                    ),
                                    ""
                                )
                                (pieData.dataSet as PieDataSet).apply {
                                    setDrawValues(false)
                                    // This setColors overload treats the ints as colour resource
                                    // ids and resolves them through the context. budget.labelRes
                                    // colours the first entry (spent), and ncc_chart_base colours
                                    // the second (remaining).
                                    setColors(
                                        intArrayOf(budget.labelRes, NccResources.color.ncc_chart_base),
                                        context
                                    )
                                    valueTextSize = 0f
                                }
                                setUsePercentValues(isEnabled)
                                description = null
                                centerText = null
                                setDrawEntryLabels(false)
                                setNoDataText("")
                                maxAngle = 360f
                                isDrawHoleEnabled = true
                                holeRadius = 80f
                                setHoleColor(context.getColor(android.R.color.transparent))
                                isRotationEnabled = false
                                legend.isEnabled = false
                                setTouchEnabled(false)
                                pieData.notifyDataChanged()

                                setData(pieData)
                            }
                            setOnClickListener(
                                DebouncedClickListener { budget.clickListener(budget.budgetId) }
                            )
                        }
                        insightsBudgetsContentView.addView(budgetView)
                        // Separators go only between budget items
                        if (insightsBudgetsContentView.childCount < item.viewData.size * 2 - 1) {
                            insightsBudgetsContentView.addView(NccSeparator(rootView.context))
                        }
                    }

                    insightsBudgetsContentView.isVisible = true
                    insightsBudgetsError.isVisible = false
                    wait.root.isVisible = false
                    wait.shimmerAnimation.stop()
                }

                rootView.setFooterEnabled(true)
                rootView.header.tag = "CONTENT"
            }
            InsightsPanelState.INSIGHTS_PANEL_ERROR -> {
                budgetsBinding?.run {

                    errorIcon.background = rootView.context.getDrawable(
                        PfmResources.drawable.ic_could_not_load_data
                    )
                    // This branch hides the first label and the no-content branch shows it, so
                    // each branch must set its visibility itself.
                    insightsErrorLabel1.isVisible = false
                    secondLabel.text = rootView.context.getString(R.string.PFM_HH_InsightsWidgets_Error_Title)

                    insightsBudgetsContentView.isVisible = false
                    insightsBudgetsError.isVisible = true
                    wait.root.isVisible = false
                    wait.shimmerAnimation.stop()

                    rootView.setFooterEnabled(false)
                    rootView.header.tag = "ERROR"
                }
            }
            InsightsPanelState.INSIGHTS_PANEL_NO_CONTENT -> {
                budgetsBinding?.run {

                    errorIcon.background = rootView.context.getDrawable(
                        PfmResources.drawable.ic_e_piggy
                    )
                    insightsErrorLabel1.run {
                        text = rootView.context.getString(R.string.PFM_HH_NoBudgets_Header)
                        isVisible = true
                    }
                    secondLabel.text = rootView.context.getString(R.string.PFM_HH_NoBudgets_InfoText)

                    insightsBudgetsContentView.isVisible = false
                    insightsBudgetsError.isVisible = true
                    wait.root.isVisible = false
                    wait.shimmerAnimation.stop()

                    rootView.setFooterEnabled(true)
                    rootView.header.tag = "NO_CONTENT"
                }
            }
        }

        // Runs after every branch: each bind clears the subtitle and replaces the main click
        // listener.
        rootView.subtitle = null
        rootView.onMainClickListener = {
            insightsActions.onBudgetsMainTap()
        }
    }
}
