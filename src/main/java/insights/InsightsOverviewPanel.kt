/*
 * Builds and fills an accordion card that shows the period's expense and income totals, the income
 * left over, and a line chart of spending summed day by day. createView builds the accordion
 * shell, initViews inflates its content, builds the TopicListView binding and styles the chart
 * once, and bind redraws everything from an OverviewPanelViewData each time. initViews must run
 * before bind or setChartVisible, because both read the lateinit binding. bind switches on the
 * panel state to show the shimmer loader, the figures and chart, the error view or the empty view.
 * A tap on the accordion's main area calls the presenter lambda.
 */
package insights

import adapter.CreatingViewHolder
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import app.pfm.cells.ThemedXAxisRenderer
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.cydalia.ncc.NccAccordionView
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.R as NccResources
import app.ui.binding.ShimmerLoadingBinding
import databinding.TopicListView
import app.factories.NumberFormats
import java.math.BigDecimal
import java.time.temporal.TemporalAccessor
import app.insights.model.InsightsPanelState
import app.insights.model.OverviewPanelViewData
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as PfmResources
import nb.features.tink_common.R as TinkCommonResources
import org.koin.java.KoinJavaComponent
import theme.resolveThemeResourceId
import app.ui.insets.ParcelHelper

/**
 * Overview panel, displays income/expenses and daily spending graph.
 */
class InsightsOverviewPanel : CreatingViewHolder<Any>() {
    /**
     * Called from the main click listener that bind installs, so it must be assigned before the
     * user taps the panel; a tap while it is unset throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: () -> Unit
    /**
     * Assigned in initViews and read by bind and setChartVisible, so neither may run before
     * initViews.
     */
    lateinit var binding: TopicListView

    /**
     * The accordion is given the app's SharedPreferences and a fixed key, which lets the view keep
     * its collapsed or expanded state under that key across rebinds.
     */
    override fun createView(context: Context): View {
        val view = NccAccordionView(
            context,
            KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java),
            "insights_overview_panel_collapse_state"
        )
        view.canAdjustMargins = false
        return view
    }

    /**
     * Inflates the overview layout into the accordion's content container, checks that every view
     * the binding needs is present, then sets the card text, margins and the chart's fixed styling
     * that bind does not change later.
     */
    override fun initViews() {
        val view = itemView as NccAccordionView
        val margin = view.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_medium)
        val inflater = LayoutInflater.from(view.context)
        val contentContainer = view.contentContainer
        val content = inflater.inflate(PfmResources.layout.insights_overview_content, contentContainer, false)
        // The layout is inflated with attachToRoot false so the parent's layout params apply, and
        // it is then added explicitly so it sits in the container before the children are looked
        // up.
        contentContainer.addView(content)

        // Looks up a required child of the content layout, failing with its resource name when missing
        fun <T : View> requireView(id: Int): T =
            ViewBindings.findChildViewById<T>(content, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + content.resources.getResourceName(id)
                )

        val chartLegendLabels = requireView<LinearLayout>(PfmResources.id.chart_legend_labels)
        val dateInterval = requireView<TextView>(PfmResources.id.date_interval)
        val divider = requireView<View>(PfmResources.id.divider)
        // The three legend lookups are not stored; they only make initViews fail early, with the
        // resource name, if one of those views is missing.
        requireView<TextView>(PfmResources.id.insights_expenses_legend)
        requireView<TextView>(PfmResources.id.insights_income_legend)
        val overviewContent = requireView<Group>(PfmResources.id.insights_overview_content)
        val dailyGraph = requireView<LineChart>(PfmResources.id.insights_overview_daily_graph)
        val overviewError = requireView<Group>(PfmResources.id.insights_overview_error)
        val errorIcon = requireView<View>(PfmResources.id.insights_overview_error_icon)
        val errorLabel = requireView<TextView>(PfmResources.id.insights_overview_error_label)
        val errorLabel2 = requireView<TextView>(PfmResources.id.insights_overview_error_label_2)
        val expensesItem = requireView<NccDoubleTextItem>(PfmResources.id.insights_overview_expenses)
        val fundsAvailable = requireView<Group>(PfmResources.id.insights_overview_funds_available)
        val incomeItem = requireView<NccDoubleTextItem>(PfmResources.id.insights_overview_income)
        val wait = ShimmerLoadingBinding.bind(requireView<View>(PfmResources.id.insights_overview_wait))
        requireView<TextView>(PfmResources.id.insights_past_period_legend)
        val remainingBalance = requireView<TextView>(PfmResources.id.remaining_balance)
        val remainingLabel = requireView<TextView>(PfmResources.id.remaining_label)
        // The cast to ConstraintLayout assumes the overview layout's root is a ConstraintLayout;
        // any other root throws ClassCastException here.
        binding = TopicListView(
            content as ConstraintLayout, chartLegendLabels, dateInterval, divider,
            overviewContent, dailyGraph, overviewError, errorIcon, errorLabel,
            errorLabel2, expensesItem, fundsAvailable, incomeItem, wait, remainingBalance,
            remainingLabel
        )

        view.title = (view.context.getString(R.string.PFM_HH_Overview))
        view.footer = view.context.getString(R.string.PFM_HH_View_Overtime)
        view.initiallyCollapsed = false
        itemView.tag = "Summary"

        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // This assumes the accordion already has MarginLayoutParams from its parent.
            // Reassigning the same params object afterwards makes the view pick up the new start
            // and end margins.
            marginStart = margin
            marginEnd = margin
            view.layoutParams = this
        }

        with(binding.insightsOverviewDailyGraph) {
            // disable legend and description
            legend.isEnabled = false
            description.isEnabled = false
            setTouchEnabled(false)

            with(xAxis) {
                position = XAxis.XAxisPosition.BOTTOM
                granularity = 1f
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setDrawLabels(true)
            }

            // The axis renderer is built with the right-axis transformer, so x-label positions
            // follow that axis's mapping. Fonts and colours are set in a single try block, so if
            // the regular font is missing, the medium font and both text colours are skipped too
            // and the renderer keeps its own defaults.
            setXAxisRenderer(
                ThemedXAxisRenderer(
                    viewPortHandler, xAxis, getTransformer(YAxis.AxisDependency.RIGHT)
                ).apply {
                    try {
                        val regular = ResourcesCompat.getFont(context, NccResources.font.ncc_fonts_regular)
                        val medium = ResourcesCompat.getFont(context, NccResources.font.ncc_fonts_medium)
                        regularTypeface = regular
                        mediumTypeface = medium
                        val defaultColor = context.getColor(PfmResources.color.pfm_over_time_chart_text_color)
                        val highlightColor =
                            context.getColor(context.resolveThemeResourceId(NccResources.attr.ncc_primaryText))
                        defaultTextColor = defaultColor
                        highlightTextColor = highlightColor
                    } catch (e: Resources.NotFoundException) {
                        // use default value
                    }
                }
            )

            // Only the left axis carries y labels; the right axis is hidden but still provides the
            // transformer used above.
            axisRight.isEnabled = false
            axisRight.setDrawAxisLine(false)
            axisRight.setDrawGridLines(false)

            with(axisLeft) {
                setDrawAxisLine(false)
                setDrawLabels(true)
                // Three labels line up with the three limit lines that bind places at 0, half the
                // maximum and the maximum.
                setLabelCount(3)
                r = true
                w = true
                setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                setDrawGridLines(false)
                textColor = context.getColor(PfmResources.color.pfm_over_time_chart_text_color)

                try {
                    typeface = ResourcesCompat.getFont(context, NccResources.font.ncc_fonts_regular)
                } catch (e: Resources.NotFoundException) {
                    // use default value
                }
            }

            // Together with setTouchEnabled(false), this keeps the chart static, so its viewport
            // is decided only by the axis bounds set in bind.
            setScaleEnabled(false)

            setExtraLeftOffset(0f)
            setExtraTopOffset(0f)
            setExtraRightOffset(0f)
            // Only the bottom edge gets extra offset (14), which adds room under the plot for the
            // date labels. The other edges stay at zero.
            setExtraBottomOffset(14f)
        }
    }

    /**
     * Sets visibility, text and chart data for the current panel state. Every branch sets the same
     * group of views, so a recycled holder never keeps stale parts of an earlier state.
     */
    override fun bind(item: Any) {
        // A smart-cast assertion: any item that is not OverviewPanelViewData throws
        // ClassCastException here.
        item as OverviewPanelViewData

        val accordianView: NccAccordionView = itemView as NccAccordionView

        when (item.panelState) {
            // Loading hides the content, error and chart and starts the shimmer. It clears the
            // subtitle and disables the footer but leaves the header tag unchanged.
            InsightsPanelState.INSIGHTS_PANEL_LOADING -> {
                binding.insightsOverviewContent.visibility = View.GONE
                binding.insightsOverviewFundsAvailable.visibility = View.GONE
                binding.insightsOverviewError.visibility = View.GONE
                setChartVisible(false)
                binding.insightsOverviewWait.apply {
                    root.visibility = View.VISIBLE
                    loadingText.setText(item.loadingStringId)
                    shimmerAnimation.startShimmer()
                }
                accordianView.subtitle = (null)
                accordianView.setFooterEnabled(false)
            }

            InsightsPanelState.INSIGHTS_PANEL_CONTENT -> {
                val income = item.income
                val expenses = item.expenses

                // A null amount sets primaryText to null instead of formatting it. The same
                // applies to income below.
                binding.insightsOverviewExpenses.primaryText = expenses?.let { expenseText ->
                    NumberFormats.formatWithUnit(
                        2, null, expenseText
                    )
                }
                binding.insightsOverviewIncome.primaryText = income?.let { incomeText ->
                    NumberFormats.formatWithUnit(
                        2, null, incomeText
                    )
                }

                // When both totals exist, the date label goes into the dateInterval line under the
                // figures and the subtitle is cleared. If either total is null, the date moves to
                // the subtitle and the funds-available group is hidden.
                accordianView.subtitle = (if (income != null && expenses != null) null else item.dateLabel)
                binding.insightsOverviewContent.visibility = View.VISIBLE
                binding.insightsOverviewFundsAvailable.visibility = if (income != null && expenses != null) View.VISIBLE else View.GONE

                setChartVisible(true)

                val dividerTopMargin: Int
                val dividerBottomMargin: Int

                // The divider gets a small top margin in both cases. Only the variant with both
                // totals uses a large bottom margin, to leave space under the remaining-balance
                // row.
                if (income != null && expenses != null) {
                    binding.dateInterval.text = item.dateLabel
                    // The remaining amount is income minus expenses, signed: income 3000 and
                    // expenses 1200 give 1800, and income 1000 with expenses 1500 gives -500.
                    binding.remainingBalance.text = NumberFormats.formatWithUnit(2, null, income - expenses)
                    binding.remainingLabel.text = accordianView.context.getString(R.string.PFM_HH_LeftFromMonthIncome_Generic)
                    dividerTopMargin = accordianView.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_small)
                    dividerBottomMargin = accordianView.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_large)
                } else {
                    dividerTopMargin = accordianView.resources.getDimensionPixelSize(NccResources.dimen.ncc_margin_small)
                    dividerBottomMargin = dividerTopMargin
                }

                with(binding.divider) {
                    val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        topMargin = dividerTopMargin
                        bottomMargin = dividerBottomMargin
                    }
                    // Setting the params again is what makes the new margins take effect on the
                    // next layout pass.
                    setLayoutParams(params)
                }
                binding.insightsOverviewError.visibility = View.GONE
                binding.insightsOverviewWait.apply {
                    root.visibility = View.GONE
                    shimmerAnimation.stopShimmer()
                }
                accordianView.setFooterEnabled(true)
                accordianView.header.tag = "CONTENT"

                // These descriptions read the primaryText assigned above, so they must stay after
                // those assignments or they would announce the previous bind's amounts.
                binding.insightsOverviewExpenses.contentDescription =
                    "${binding.insightsOverviewExpenses.secondaryText} ${binding.insightsOverviewExpenses.primaryText}"
                binding.insightsOverviewIncome.contentDescription =
                    "${binding.insightsOverviewIncome.secondaryText} ${binding.insightsOverviewIncome.primaryText}"

                val dailySums = item.dailyExpenses
                val valuesPastMonth = item.previousPeriodExpenses
                val remainingDays = item.remainingDays

                val aprChart = binding.insightsOverviewDailyGraph

                // Running total of the current period's spending; after the loop it holds the
                // highest y value of the spending line.
                var maxExtrema = 0f

                val monthDurationEntries = java.util.ArrayList<Entry>()
                val valuesPastMonthEntries = java.util.ArrayList<Entry>()
                val monthLimitEntries = java.util.ArrayList<Entry>()

                val xLabels = java.util.ArrayList<String>()
                // When dailySums is null, no spending points or x labels are added and
                // remainingDays is ignored. That leaves monthLimitEntries empty, so the income
                // line also has no points.
                dailySums?.let {
                    // Add entry for day 1 starting values
                    monthDurationEntries += Entry(0f, 0f)
                    monthLimitEntries += Entry(0f, 0f)
                    xLabels.add("")

                    val intervalNumberOfDays = 7
                    for (i in it.indices) {
                        // Each day's amount is taken as an absolute value and added to the running
                        // total. Daily values -10, 5 and -20 give points (0,0), (1,10), (2,15) and
                        // (3,35), with 35 as the maximum.
                        val projectedBalance = (it[i].second as BigDecimal).abs().toFloat()
                        maxExtrema += projectedBalance

                        monthDurationEntries += Entry(1f + i.toFloat(), maxExtrema)
                        monthLimitEntries += Entry(1f + i.toFloat(), 0f)

                        // The x label at index 0 is blank. A date is shown for every seventh day
                        // (i = 0, 7, 14, …), which puts the labels at x = 1, 8, 15, and so on.
                        xLabels += if (i % intervalNumberOfDays == 0) {
                            (it[i].first as TemporalAccessor).let { temporalAccessor ->
                                DateFormatter.instance.format(temporalAccessor, true).toString()
                            }
                        } else {
                            ""
                        }
                    }

                    // Adds one zero-height point on the invisible line and one label slot for each
                    // day left in the period. The spending line stops at today, but the x axis
                    // still spans the whole period.
                    remainingDays?.let { indices ->
                        val lastMonthIndexCount = xLabels.size - 1
                        indices.forEachIndexed { indexOfIndices, _ ->
                            monthLimitEntries.add(Entry(xLabels.size.toFloat(), 0f))
                            // lastMonthIndexCount equals the number of past days n, so remaining
                            // day k sits at x = n + 1 + k. The test keeps labels on the same 1, 8,
                            // 15 grid: with n = 3, the first labelled remaining day is k = 4, at x
                            // = 8.
                            xLabels += if ((lastMonthIndexCount + indexOfIndices) % intervalNumberOfDays == 0) {
                                indices[indexOfIndices].let { temporalAccessor ->
                                    DateFormatter.instance.format(temporalAccessor, true).toString()
                                }
                            } else {
                                ""
                            }
                        }
                    }
                }

                var pastMonthTotalS = 0f
                // The previous period's spending is summed in the same way, with absolute values
                // starting from (0,0). Its final total is later used in the y maximum.
                valuesPastMonth?.let {
                    valuesPastMonthEntries.add(Entry(0f, 0f))
                    pastMonthTotalS = 0f
                    for (i in it.indices) {
                        pastMonthTotalS += (it[i].second as BigDecimal).abs().toFloat()
                        valuesPastMonthEntries += Entry(1f + i.toFloat(), pastMonthTotalS)
                    }
                }

                aprChart.xAxis.apply {
                    // IndexAxisValueFormatter shows xLabels[x] for each whole x value. A label
                    // count equal to the list size gives every index a slot, and the blank strings
                    // keep most slots empty.
                    valueFormatter = IndexAxisValueFormatter(xLabels)
                    setLabelCount(xLabels.size)
                }

                // This series is drawn in a transparent colour. It only sets the x range that
                // covers the remaining days.
                val monthLineDataSet = LineDataSet(monthLimitEntries, "")
                with(monthLineDataSet) {
                    setColor(aprChart.context.getColor(NccResources.color.ncc_transparent))
                    setDrawValues(false)
                    setDrawCircles(false)
                    lineWidth = 1F
                }

                val monthDataSet = LineDataSet(monthDurationEntries, "")
                with(monthDataSet) {
                    setColor(aprChart.context.getColor(PfmResources.color.pfm_category_color_spending))
                    setDrawValues(false)
                    setDrawCircles(false)
                    fillColor = aprChart.context.getColor(PfmResources.color.pfm_category_color_spending)
                    // The spending line is filled down to the axis, and its fill transparency
                    // comes from an integer resource.
                    fillAlpha = aprChart.resources.getInteger(PfmResources.integer.pfm_chart_period_expenses_fill_alpha)
                    setDrawFilled(true)
                    lineWidth = 2F
                }

                val pastDataSet = LineDataSet(valuesPastMonthEntries, "")
                with(pastDataSet) {
                    setColor(aprChart.context.getColor(PfmResources.color.pfm_chart_previous_period_expenses_color))
                    setDrawValues(false)
                    setDrawCircles(false)
                    lineWidth = 2F
                }

                // The income line is created only when income is strictly positive. Zero, negative
                // or null income gets no line.
                var incomeLineDataSet: LineDataSet? = null
                income?.let {
                    if (it.compareTo(BigDecimal.ZERO) > 0) {
                        val incomeLineEntries = java.util.ArrayList<Entry>()
                        // The line is flat at the income level and has one point for each x in the
                        // full period: with 3 past days and 4 remaining days, x runs from 0 to 7.
                        for (i in monthLimitEntries.indices) {
                            incomeLineEntries += Entry(i.toFloat(), it.abs().toFloat())
                        }
                        incomeLineDataSet = LineDataSet(incomeLineEntries, "")
                        with(incomeLineDataSet!!) {
                            setColor(aprChart.context.getColor(TinkCommonResources.color.pfm_category_color_income_1))
                            setDrawValues(false)
                            setDrawCircles(false)
                            lineWidth = 2F
                        }
                    }
                }

                // Data sets are drawn in list order, so the current spending area is added last
                // and is drawn over the past-period and income lines.
                val dataSets = ArrayList<LineDataSet>()
                dataSets.add(monthLineDataSet)
                dataSets.add(pastDataSet)
                incomeLineDataSet?.let {
                    dataSets.add(it)
                }
                dataSets.add(monthDataSet)

                aprChart.data = LineData(dataSets)

                // The y maximum is the largest of current spending, income and past spending. For
                // example, spending 35, income 50 and past total 42 give 50.
                maxExtrema = maxOf(
                    maxOf(maxExtrema, income?.toFloat() ?: 0f), pastMonthTotalS
                )

                // Set gridlines and units on y-axis
                with(aprChart.axisLeft) {
                    axisMinimum = 0f
                    // The rounded value sets the axis top and the top limit line, and half of it
                    // sets the granularity and the middle line.
                    val rounded = ParcelHelper.roundToSignificant(maxExtrema)
                    axisMaximum = rounded
                    granularity = rounded / 2
                    removeAllLimitLines()
                    // Old limit lines are removed first, so a rebind does not stack a new set of
                    // three on top of the previous ones.
                    addLimitLine(LimitLine(0f).apply {
                        lineWidth = 1f
                        lineColor = aprChart.context.getColor(PfmResources.color.pfm_over_time_chart_limit_line)
                    })
                    addLimitLine(LimitLine(rounded / 2).apply {
                        lineWidth = 1f
                        lineColor = aprChart.context.getColor(PfmResources.color.pfm_over_time_chart_limit_line)
                        a()
                    })
                    addLimitLine(LimitLine(rounded).apply {
                        lineWidth = 1f
                        lineColor = aprChart.context.getColor(PfmResources.color.pfm_over_time_chart_limit_line)
                        a()
                    })
                }
            }

            // Error hides the chart and figures and shows only the second label with the error
            // title. It disables the footer and tags the header "ERROR".
            InsightsPanelState.INSIGHTS_PANEL_ERROR -> {
                setChartVisible(false)
                binding.insightsOverviewContent.visibility = View.GONE
                binding.insightsOverviewFundsAvailable.visibility = View.GONE
                binding.insightsOverviewError.visibility = View.VISIBLE
                binding.insightsOverviewErrorIcon.background =
                    accordianView.context.getDrawable(PfmResources.drawable.ic_could_not_load_data)
                binding.insightsOverviewErrorLabel2.text =
                    accordianView.context.getString(R.string.PFM_HH_InsightsWidgets_Error_Title)
                binding.insightsOverviewErrorLabel.visibility = View.GONE
                binding.insightsOverviewWait.apply {
                    root.visibility = View.GONE
                    shimmerAnimation.stopShimmer()
                }
                accordianView.subtitle = (null)
                accordianView.setFooterEnabled(false)
                accordianView.header.tag = "ERROR"
            }

            // The empty state reuses the error group but shows both labels with the empty-state
            // texts. Unlike the error state, it keeps the footer enabled.
            InsightsPanelState.INSIGHTS_PANEL_NO_CONTENT -> {
                binding.insightsOverviewContent.visibility = View.GONE
                binding.insightsOverviewFundsAvailable.visibility = View.GONE
                binding.insightsOverviewError.visibility = View.VISIBLE
                setChartVisible(false)
                binding.insightsOverviewErrorIcon.background =
                    accordianView.context.getDrawable(PfmResources.drawable.ic_overview_light_bulp)
                binding.insightsOverviewErrorLabel.text =
                    accordianView.context.getString(R.string.PFM_HH_Overview_Empty_Title)
                binding.insightsOverviewErrorLabel.visibility = View.VISIBLE
                binding.insightsOverviewErrorLabel2.text =
                    accordianView.context.getString(R.string.PFM_HH_Overview_Empty_Description)
                binding.insightsOverviewWait.apply {
                    root.visibility = View.GONE
                    shimmerAnimation.stopShimmer()
                }
                accordianView.subtitle = (null)
                accordianView.setFooterEnabled(true)
                accordianView.header.tag = "NO_CONTENT"
            }
        }

        // The listener is replaced on every bind, whatever the state, so a tap always calls the
        // current presenter lambda.
        accordianView.onMainClickListener = {
            presenter()
        }
    }

    /**
     * The chart and its legend row are shown or hidden together; hidden means GONE, so they take
     * up no space in the layout.
     */
    fun setChartVisible(visible: Boolean) {
        binding.run {
            insightsOverviewDailyGraph.visibility = if (visible) View.VISIBLE else View.GONE
            chartLegendLabels.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }
}
