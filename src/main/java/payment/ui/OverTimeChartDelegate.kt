/*
 * Shows monthly income and spending as paired bars in a horizontally scrolling chart, with a month
 * navigation bar above it. initViews must run before bind: it looks up the chart and navigation
 * bar, builds the binding and the x-axis label renderer, and sets the static axis styling. bind
 * turns each month into an income entry and a spending entry and lays each pair out in a group one
 * unit wide. It then scales the right axis to the data's maximum and selects the bound month.
 * Every selection, whether from bind, a tap or the previous/next buttons, runs through
 * ChartSelectionListener, which updates the label, title, buttons and panel tag, and reports
 * user-driven changes to analytics and onMonthSelected.
 */
package payment.ui

import adapter.ViewHolderBase
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import app.analytics2.Analytics
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.analytics2.InteractionEvent
import app.ui.binding.NavigationBarBinding
import app.ui.binding.OverTimeBinding
import app.ui6.ResourceStringProvider
import app.ui6.bindClick
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import nl.PfmOverTimeChartData
import insights.overview.AxisLabelRenderer
import insights.overview.PeriodSelectedListener
import nb.common.format.DateFormatter
import nb.features.pfm.R
import java.math.BigDecimal
import androidx.viewbinding.ViewBindings

internal class OverTimeChartDelegate : ViewHolderBase<Any>() {
    lateinit var binding: OverTimeBinding
    /**
     * Set in initViews and handed to each ChartSelectionListener, which writes the selected
     * month's label into it.
     */
    private var xAxisRenderer: AxisLabelRenderer? = null
    /**
     * Receives the selected month index only when a selection happens outside bind.
     */
    var onMonthSelected: PeriodSelectedListener? = null
    /**
     * Cleared after the first animated bind, so rebinding this holder redraws the bars without
     * growing them in again.
     */
    private var shouldAnimate = true

    // Suppresses tracking and the month callback while the chart is being bound
    private var isBinding = true

    override fun bind(item: Any) {
        // Any item other than PfmOverTimeChartData throws ClassCastException here; binding must
        // already be set by initViews.
        val data = item as PfmOverTimeChartData
        isBinding = true

        val chart = binding.chart

        val incomeEntries = ArrayList<BarEntry>()
        val spendingEntries = ArrayList<BarEntry>()
        val labels = ArrayList<String>()

        for (i in data.barData.indices) {
            val monthData = data.barData[i]
            // The month index is the x value until the bars are grouped below
            incomeEntries.add(BarEntry(i.toFloat(), monthData.income.toFloat()))
            spendingEntries.add(BarEntry(i.toFloat(), monthData.spending.toFloat()))
            // One label per month start; with the end date appended below, n months give n + 1
            // labels, so label i sits at x = i, which is the left edge of month i's group.
            labels.add(DateFormatter.get().formatDate(monthData.periodStartDate, true).toString())
        }

        // Add last end date
        data.barData.lastOrNull()?.periodEndDate?.let {
            labels.add(DateFormatter.get().formatDate(it, true).toString())
        }

        // The axis runs from 0 to the month count because each month's group is exactly one unit
        // wide after grouping; for example, 6 months give 0..6.
        chart.xAxis.apply {
            valueFormatter = IndexAxisValueFormatter(labels)
            labelCount = labels.size
            axisMinimum = 0f
            axisMaximum = data.barData.size.toFloat()
        }

        // At most four months are visible at once; with fewer months, all of them are visible.
        chart.setVisibleXRangeMaximum(data.barData.size.toFloat().coerceAtMost(4f))

        // Bars are drawn in the half-alpha colour and switch to the full colour at alpha 255 when
        // highlighted, so the selected month stands out; both sets use the right axis, since the
        // left one is disabled in initViews.
        val incomeSet = BarDataSet(incomeEntries, "").apply {
            setColor(chart.context.getColor(R.color.pfm_category_color_income_alpha50))
            setDrawValues(false)
            highLightAlpha = 255
            highLightColor = chart.context.getColor(nb.features.tink_common.R.color.pfm_category_color_income_1)
            axisDependency = YAxis.AxisDependency.RIGHT
        }
        val spendingSet = BarDataSet(spendingEntries, "").apply {
            setColor(chart.context.getColor(R.color.pfm_category_color_spending_alpha50))
            setDrawValues(false)
            highLightAlpha = 255
            highLightColor = chart.context.getColor(R.color.pfm_category_color_spending)
            axisDependency = YAxis.AxisDependency.RIGHT
        }

        chart.data = BarData(arrayListOf(incomeSet, spendingSet)).apply {
            // The bar width of 0.22 feeds the group layout below.
            barWidth = 0.22f
        }

        // Group the income and spending bars of each month side by side, starting at x = 0
        if (chart.barData == null) {
            throw RuntimeException("You need to set data for the chart before grouping bars.")
        }
        val groupedData = chart.barData
        if (groupedData.dataSets.size <= 1) {
            throw RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.")
        }
        val maxEntryCount = groupedData.maxEntryCountSet.entryCount
        val halfBarWidth = groupedData.barWidth / 2f
        val dataSetCount = groupedData.dataSets.size.toFloat()
        // With a bar width of 0.22 and two sets, groupWidth = (0.22 + 0.1) * 2 + 0.36 = 1.0, so
        // month i occupies [i, i + 1].
        val groupWidth = (groupedData.barWidth + 0.1f) * dataSetCount + 0.36f
        var fromX = 0f
        // Trace for month 0: x starts at 0.18, the income bar centre is 0.18 + 0.05 + 0.11 = 0.34,
        // x moves to 0.50, the spending centre is 0.66, x ends at 0.82 and the group ends at 1.0;
        // month i thus gets bars at i + 0.34 and i + 0.66, centred on i + 0.5.
        for (i in 0 until maxEntryCount) {
            var x = fromX + 0.18f
            for (set in groupedData.dataSets) {
                val barX = x + 0.05f + halfBarWidth
                // A set with fewer entries leaves a gap at this month but still advances x, so the
                // bars after it stay aligned.
                if (i < set.entryCount) {
                    val entry = set.getEntryForIndex(i)
                    if (entry != null) {
                        entry.x = barX
                    }
                }
                x = barX + halfBarWidth + 0.05f
            }
            var groupEnd = x + 0.18f
            // Snaps the group end to exactly groupWidth, so rounding in the float sums does not
            // drift later months off whole-number boundaries.
            val difference = groupWidth - (groupEnd - fromX)
            if (difference > 0f || difference < 0f) {
                groupEnd += difference
            }
            fromX = groupEnd
        }
        // Entry x values were changed in place, so the data and the chart must recompute their
        // bounds before drawing.
        groupedData.notifyDataChanged()
        chart.notifyDataSetChanged()

        val viewPortHandler = chart.viewPortHandler
        // The x scale is limited to between 1x and 3x, although touch scaling is switched off in
        // initViews.
        viewPortHandler.setMaximumScaleX(3f)
        val currentViewPortHandler = chart.viewPortHandler
        currentViewPortHandler.setMinimumScaleX(1f)

        val axisRight = chart.axisRight
        axisRight.axisMinimum = 0f
        val maxValue = data.maxValue
        axisRight.axisMaximum = maxValue
        // Limit lines mark zero, half and the maximum; for example, maxValue 2000 gives lines at
        // 0, 1000 and 2000, with granularity 1000.
        val halfValue = maxValue / 2
        axisRight.granularity = halfValue
        // Cleared first because bind can run again on the same chart, and the lines would
        // otherwise pile up.
        axisRight.removeAllLimitLines()

        val zeroLine = LimitLine(0f).apply {
            lineWidth = 1f
            lineColor = chart.context.getColor(R.color.pfm_over_time_chart_limit_line)
        }
        chart.axisRight.addLimitLine(zeroLine)

        val halfLine = LimitLine(halfValue).apply {
            lineWidth = 1f
            lineColor = chart.context.getColor(R.color.pfm_over_time_chart_limit_line)
            a()
        }
        chart.axisRight.addLimitLine(halfLine)

        val maxLine = LimitLine(maxValue).apply {
            lineWidth = 1f
            lineColor = chart.context.getColor(R.color.pfm_over_time_chart_limit_line)
            a()
        }
        chart.axisRight.addLimitLine(maxLine)

        // A new listener per bind captures this bind's data, so indices are always checked against
        // the current months.
        chart.setOnChartValueSelectedListener(ChartSelectionListener(xAxisRenderer, data))

        val selectedMonthColumn = data.selectedMonthIndex.toFloat()
        chart.moveViewToX(selectedMonthColumn)
        // Highlighting x = selectedMonthIndex with the listener enabled runs onValueSelected while
        // isBinding is still true, so the title, label and buttons update without analytics or the
        // onMonthSelected callback.
        chart.highlightValue(selectedMonthColumn, 0, true)

        if (shouldAnimate) {
            // Let the bars grow in on the first bind
            val animator = chart.animator
            val easing = Easing.Linear
            // Drives the chart animator's phaseY from 0 to 1 over 500 ms with linear easing,
            // passing each frame to the animator's update listener.
            val objectAnimator = ObjectAnimator.ofFloat(animator, "phaseY", 0f, 1f)
            objectAnimator.interpolator = easing
            objectAnimator.setDuration(500)
            objectAnimator.addUpdateListener(animator.updateListener)
            objectAnimator.start()
            shouldAnimate = false
        }

        // Click listener for changing month
        val currentBinding = binding
        currentBinding.navigationBar.pfmNavigationBarPrevious.bindClick {
            // The buttons step from the bound data's selected month; an x outside 0..n-1 fails the
            // listener's range check and changes nothing.
            currentBinding.chart.highlightValue(data.selectedMonthIndex.toFloat() - 1, 0, true)
        }
        currentBinding.navigationBar.pfmNavigationBarNext.bindClick {
            currentBinding.chart.highlightValue(data.selectedMonthIndex.toFloat() + 1, 0, true)
        }

        // Cleared only after every highlight above, so later selections count as user actions.
        isBinding = false
    }

    override fun initViews() {
        val view = itemView
        // Each lookup sets missingId first, so the exception at the end names the view that was
        // not found.
        var missingId = R.id.pfm_navigation_bar
        val navigationBarView: View? = ViewBindings.findChildViewById(view, missingId)
        if (navigationBarView != null) {
            val navigationBar = NavigationBarBinding.bind(navigationBarView)
            missingId = R.id.pfm_over_time_bar_chart
            val barChart = ViewBindings.findChildViewById(view, missingId) as BarChart?
            if (barChart != null) {
                val layout = view as LinearLayout
                binding = OverTimeBinding(layout, navigationBar, barChart, layout)
                ResourceStringProvider(itemView.resources)

                with(binding.chart) {
                    legend.isEnabled = false
                    description.isEnabled = false
                    with(xAxis) {
                        position = XAxis.XAxisPosition.BOTTOM
                        granularity = 1f
                        setDrawGridLines(false)
                        setDrawAxisLine(false)
                        setDrawLabels(true)
                    }

                    val labelAxis = xAxis
                    // Label positions use the right axis transformer, the axis both data sets are
                    // plotted against.
                    val renderer = AxisLabelRenderer(viewPortHandler, labelAxis, getTransformer(YAxis.AxisDependency.RIGHT))
                    // Starts empty; onValueSelected sets it to the chosen month's label.
                    renderer.highlightedLabel = ""
                    // System typefaces and gray/black colours are the fallback styling.
                    val defaultTypeface = Typeface.DEFAULT
                    renderer.normalTypeface = Typeface.create(defaultTypeface, Typeface.NORMAL)
                    renderer.highlightTypeface = Typeface.create(defaultTypeface, Typeface.BOLD)
                    renderer.normalColor = Color.GRAY
                    renderer.highlightColor = Color.BLACK
                    labelAxis.yOffset = 10f
                    // The colours are set inside the same try as the fonts, so if a font resource
                    // is missing the gray/black defaults remain as well.
                    try {
                        val regular = p2.f_2.a(context, com.cydalia.ncc.R.font.ncc_fonts_regular)
                        val medium = p2.f_2.a(context, com.cydalia.ncc.R.font.ncc_fonts_medium)

                        renderer.normalTypeface = regular
                        renderer.highlightTypeface = medium

                        val normalColor = context.getColor(R.color.pfm_over_time_chart_text_color)
                        val highlightColor = context.getColor(R.color.pfm_over_time_chart_selected_text_color)

                        renderer.normalColor = normalColor
                        renderer.highlightColor = highlightColor
                    } catch (_: Resources.NotFoundException) {
                        // Fonts not found, leave defaults.
                    }
                    xAxisRenderer = renderer

                    setXAxisRenderer(renderer)

                    with(axisLeft) {
                        // All values are plotted on the right axis, so the left one is hidden.
                        isEnabled = false
                        setDrawAxisLine(false)
                        setDrawGridLines(false)
                    }
                    with(axisRight) {
                        setDrawAxisLine(false)
                        setDrawLabels(true)
                        // Three labels match the zero, half and maximum marks that bind sets
                        // through granularity.
                        labelCount = 3
                        r = true
                        w = true
                        setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                        setDrawGridLines(false)
                        textColor = context.getColor(R.color.pfm_over_time_chart_text_color)
                        try {
                            typeface = p2.f_2.a(context, com.cydalia.ncc.R.font.ncc_fonts_regular)
                        } catch (_: Resources.NotFoundException) {
                            // Fonts not found, leave defaults.
                        }
                    }
                    // Zoom gestures are off; the month changes through taps on bars or the
                    // navigation buttons.
                    setScaleEnabled(false)
                    setExtraLeftOffset(0f)
                    setExtraTopOffset(0f)
                    setExtraRightOffset(0f)
                    setExtraBottomOffset(14f)
                }
                return
            }
        }
        // Reached when either lookup failed; getResourceName turns the id into its resource name
        // for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Inner so that it can reach the delegate's binding, isBinding and onMonthSelected.
     */
    inner class ChartSelectionListener(
        private val xAxisRenderer: AxisLabelRenderer?,
        private val chartData: PfmOverTimeChartData
    ) : OnChartValueSelectedListener {
        override fun onValueSelected(e: Entry?, highlight: Highlight?) {
            chartData.also { item ->
                val monthBarData = item.barData
                // The bars sit at i + 0.34 and i + 0.66, so truncating either tapped position
                // gives month i, while a highlight issued from bind or the buttons passes the
                // month index itself; a null highlight becomes -1 and is ignored.
                val index = highlight?.x?.toInt() ?: -1
                if (index >= 0 && index < monthBarData.size) {

                    xAxisRenderer?.highlightedLabel = monthBarData[index].xAxisLabel.toString()

                    val chart = binding.chart
                    val center = index + 0.5f // centered between bar set "0" and bar set "1", which are 0 and 1
                    // Both bars of the month are highlighted together at the group centre,
                    // replacing the single highlight that triggered this call.
                    val highlights = arrayOf(
                        Highlight(center, 1),
                        Highlight(center, 0),
                    )
                    chart.highlightValues(highlights)
                    chart.setLastHighlighted(highlights)
                    chart.invalidate()

                    item.barData[index].also { monthData ->
                        binding.navigationBar.title.text = monthData.titleLabel
                        val income = monthData.income
                        val spending = monthData.spending
                        // compareTo ignores scale, so 0.00 counts as zero, where equals would not.
                        binding.panel.tag = if (
                            income.compareTo(BigDecimal.ZERO) == 0 &&
                            spending.compareTo(BigDecimal.ZERO) == 0
                        ) "NO_CONTENT" else "CONTENT"

                        // INVISIBLE rather than GONE keeps the buttons' space in the layout at the
                        // first and last month.
                        binding.navigationBar.pfmNavigationBarPrevious.visibility = if (index > 0) View.VISIBLE else View.INVISIBLE
                        binding.navigationBar.pfmNavigationBarNext.visibility = if (index < monthBarData.size - 1) View.VISIBLE else View.INVISIBLE

                        if (isBinding.not()) {
                            Analytics.tracker.trackInteraction(
                                "Insights-Overview-ChangeMonth",
                                InteractionEvent.ComponentType.BUTTON,
                                "change month",
                                customData = CustomData().apply {
                                    // The value is the offset from the last month: with 12 months,
                                    // picking index 9 records 9 - 11 = -2, and the latest month
                                    // records 0.
                                    putKeyInt(AnalyticsKey.WA_EVENT_VALUE, index - (monthBarData.size - 1))
                                }
                            )
                            onMonthSelected?.invoke(index)
                        }
                    }
                }
            }
        }

        /**
         * Runs when a highlight finds no entry; it re-highlights the bound month's pair so that a
         * month stays marked.
         */
        override fun onNothingSelected() {
            chartData.also { item ->
                val selectedMonthColumn = item.selectedMonthIndex.toFloat() + 0.5f
                val chart = binding.chart
                val highlights = arrayOf(
                    Highlight(selectedMonthColumn, 1),
                    Highlight(selectedMonthColumn, 0)
                )
                chart.highlightValues(highlights)
                chart.setLastHighlighted(highlights)
                chart.invalidate()
            }
        }
    }
}
