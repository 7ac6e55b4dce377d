/*
 * Sets up and fills an MPAndroidChart bar chart that compares expenses across periods inside a
 * list cell. initViews runs first: it binds the views, styles the axes and installs a
 * ThemedXAxisRenderer. bind reads the lateinit binding and that renderer, so it must come after
 * initViews. For each period, bind adds one bar and one x label, then scales the left axis with
 * limit lines at zero, half and top. It also draws an average or budget line, highlights the
 * selected period in both the bar and its label, and fills the caption texts.
 */
package app.pfm.cells

import adapter.ViewHolderBase
import app.ui.insets.ParcelHelper.Companion.roundToSignificant
import app.factories.NumberFormats
import app.format.formatDateRange
import app.ui.binding.BarChartBinding
import app.ui.util.resolveThemeResourceId
import app.ui6.ResourceStringProvider
import com.cydalia.ncc.R as nccR
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.View
import androidx.core.graphics.ColorUtils
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as pfmR
import pfm.data.PfmYearlyChartData
import pfm.data.PeriodMode
import java.math.BigDecimal
import java.time.format.FormatStyle
import java.util.Locale

internal class ComparisonChartBinder : ViewHolderBase<PfmYearlyChartData>() {
    /**
     * Assigned only in initViews; any bind before that throws because the property is
     * uninitialized.
     */
    lateinit var binding: BarChartBinding
    private var chartRenderer : ThemedXAxisRenderer? = null
    /**
     * True until the first bind, so the growth animation plays once per binder instance and not on
     * every rebind.
     */
    private var animate = true

    override fun initViews() {
        binding = BarChartBinding.bind(itemView)

        ResourceStringProvider(itemView.resources)
        binding.barChart.legend.isEnabled = false
        binding.barChart.description.isEnabled = false
        binding.barChart.setTouchEnabled(false)
        binding.barChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            granularity = 1.0f
            setDrawGridLines(false)
            setDrawAxisLine(false)
            setDrawLabels(true)
        }
        // The renderer uses the right-axis transformer to turn x values into pixel positions, and
        // the same instance is later told which label to highlight.
        chartRenderer = ThemedXAxisRenderer(binding.barChart.viewPortHandler, binding.barChart.xAxis, binding.barChart.getTransformer(YAxis.AxisDependency.RIGHT))
        // All four assignments come after both font loads. If a font is missing, the renderer
        // keeps all its built-in defaults. If only a colour lookup fails, the typefaces are set
        // but the colours stay at their defaults.
        try {
            val fontRegular = p2.f_2.a(binding.barChart.context, nccR.font.ncc_fonts_regular)
            val fontMedium = p2.f_2.a(binding.barChart.context, nccR.font.ncc_fonts_medium)
            chartRenderer?.also {
                it.regularTypeface = fontRegular
                it.mediumTypeface = fontMedium
                val defaultColor = binding.barChart.context.getColor(pfmR.color.pfm_over_time_chart_text_color)
                val highlightColor = binding.barChart.context.getColor(
                    binding.barChart.context.resolveThemeResourceId(nccR.attr.ncc_primaryText)
                )
                it.defaultTextColor = defaultColor
                it.highlightTextColor = highlightColor
            }
        } catch (ignore: Resources.NotFoundException) {
            // Keep the default fonts and colours if a resource is missing
        }
        binding.barChart.setXAxisRenderer(chartRenderer)

        // Vertical axes
        binding.barChart.axisRight.apply {
            isEnabled = false
            setDrawAxisLine(false)
            setDrawGridLines(false)
        }
        binding.barChart.axisLeft.apply {
            setDrawAxisLine(false)
            setDrawLabels(true)
            labelCount = 3
            r = true
            w = true
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            setDrawGridLines(false)
            textColor = binding.barChart.context.getColor(pfmR.color.pfm_over_time_chart_text_color)
            try {
                typeface = p2.f_2.a(binding.barChart.context, nccR.font.ncc_fonts_regular)
            } catch (ignore: Resources.NotFoundException) {
                // Keep the default font if the resource is missing
            }
        }

        // Disable scaling and set insets
        binding.barChart.setScaleEnabled(false)
        binding.barChart.setExtraLeftOffset(0f)
        binding.barChart.setExtraTopOffset(0f)
        binding.barChart.setExtraRightOffset(0f)
        binding.barChart.setExtraBottomOffset(14f)
    }

    override fun bind(item: PfmYearlyChartData) {
        val chart = binding.barChart
        val yAxisValues = mutableListOf<BarEntry>()
        val xAxisLabels = mutableListOf<String>()

        // Build the data set
        val expenses = item.entries
        // Bar index equals period index, so bar x values and x-axis labels share the same 0-based
        // positions.
        item.periods.forEachIndexed { index, period ->
            val expense = expenses.find { it.first == period.name }?.second?.abs()?.toFloat() ?: 0f
            yAxisValues.add(BarEntry(index.toFloat(), expense))

            // Yearly periods show the whole formatted date. Other periods show only the first
            // character of the long-style date, uppercased.
            if (period.resolution == PeriodMode.YEARLY) {
                xAxisLabels.add(nb.common.format.DateFormatter.dateFormatter.format(period.startDate).toString())
            } else {
                xAxisLabels.add(nb.common.format.DateFormatter.dateFormatter.formatWithStyle(
                    period.startDate, FormatStyle.LONG
                ).first().toString().uppercase(Locale.ROOT))
            }
        }
        chart.xAxis.valueFormatter = IndexAxisValueFormatter(xAxisLabels)
        chart.xAxis.labelCount = xAxisLabels.size
        chart.setFitBars(true)
        // Setting the minimum visible range to the label count keeps every bar on screen at once.
        chart.setVisibleXRangeMinimum(xAxisLabels.size.toFloat())

        // Set chart data
        val dataSet = BarDataSet(yAxisValues, null).apply {
            val color = item.selectedColor
            val highlightColor = item.unselectedColor
            // Bars use unselectedColor when one is given. When it is 0, they use selectedColor at
            // alpha 128 of 255. The highlighted bar is then drawn in full selectedColor.
            setColor(if (highlightColor == 0) ColorUtils.setAlphaComponent(chart.context.getColor(color), 128) else chart.context.getColor(highlightColor))
            setDrawValues(false)
            highLightAlpha = 255
            highLightColor = binding.barChart.context.getColor(color)
            axisDependency = YAxis.AxisDependency.LEFT
        }
        chart.setData(BarData(dataSet))

        // Vertical axes and limiter lines
        val budgetAmount = item.budgetAmount
        // The axis top must fit both the largest absolute expense and any budget. For a budget of
        // 800 and expenses -500 and -1200, maxAmount is 1200.
        val maxAmount = if (budgetAmount != null) {
            budgetAmount.max(expenses.maxByOrNull { it.second.abs() }?.second?.abs() ?: BigDecimal.ZERO)
        } else {
            expenses.maxByOrNull { it.second.abs() }?.second?.abs() ?: BigDecimal.ZERO
        }
        val roundedMax = roundToSignificant(maxAmount.toFloat())
        chart.axisLeft.apply {
            g()
            axisMaximum = roundedMax
            // Granularity and the middle limit line both sit at half the rounded top. A top of
            // 1500 gives lines at 0, 750 and 1500.
            granularity = (roundedMax / 2)
            // Clears the previous bind's lines so that rebinding does not stack duplicate limit
            // lines.
            removeAllLimitLines()
            val zeroLimitLine = LimitLine(0f).apply {
                lineWidth = 1f
                lineColor = chart.context.getColor(pfmR.color.pfm_over_time_chart_limit_line)
            }
            chart.axisLeft.addLimitLine(zeroLimitLine)
            val halvedLimitLine = LimitLine((roundedMax / 2)).apply {
                lineWidth = 1f
                lineColor = chart.context.getColor(pfmR.color.pfm_over_time_chart_limit_line)
                a()
            }
            chart.axisLeft.addLimitLine(halvedLimitLine)
            val maxLimitLine = LimitLine(roundedMax).apply {
                lineWidth = 1f
                lineColor = chart.context.getColor(pfmR.color.pfm_over_time_chart_limit_line)
                a()
            }
            chart.axisLeft.addLimitLine(maxLimitLine)
        }

        // With a budget, the caption reads "budget" and the help text and separator are hidden.
        // The label texts set near the end only overwrite this caption when there is no budget.
        if (budgetAmount != null) {
            binding.barChartAverageText.text = chart.context.getText(R.string.G_Budget)
            binding.barChartCalculationDescription.visibility = View.GONE
            binding.barChartSeparator.visibility = View.GONE
        } else {
            binding.barChartCalculationDescription.visibility = View.VISIBLE
            binding.barChartSeparator.visibility = View.VISIBLE
        }
        // The thicker line marks the budget if there is one and otherwise the item's average
        // amount. The same value is shown as text below the chart.
        val averageAmount = budgetAmount ?: item.getAverageAmount()
        val limitLine = LimitLine(averageAmount.toFloat()).apply {
            lineWidth = 1.5f
            lineColor = chart.context.getColor(pfmR.color.pfm_chart_average_line_color)
        }
        chart.axisLeft.addLimitLine(limitLine)
        binding.barChartAverageAmount.text = NumberFormats.formatWithUnit(2, null, averageAmount)

        // Set up highlights, if required
        chart.q(item.periods.size)
        val selectedIndex = item.selectedIndex
        // A data-set index of -1 clears the highlight when nothing is selected, and passing false
        // means no selection listener fires.
        chart.highlightValue(selectedIndex.toFloat(), if (selectedIndex != -1) 0 else -1, false)
        // The renderer compares this value against its step-by-2 loop index, so selected period 3
        // becomes 6. A selection of -1 becomes -2, which matches no label.
        chartRenderer?.highlightedIndex = selectedIndex * 2

        // Animate the bars the first time the binder is run
        if (animate) {
            val animator = chart.animator
            // Drives the chart animator's phaseY from 0 to 1 over 500 ms. Its update listener
            // redraws the chart, so the bars grow from the baseline.
            ObjectAnimator.ofFloat(animator, "phaseY", 0f, 1f).apply {
                // Linear easing, MPAndroidChart's default for animateY.
                interpolator = android.view.animation.LinearInterpolator()
                duration = 500
                addUpdateListener(animator.updateListener)
            }.start()
            // Cleared so that later binds with new data redraw without replaying the animation.
            animate = false
        }

        // Set the bottom text(s)
        binding.barChartTitle.text = binding.barChartTitle.context.getString(
            R.string.PFM_HH_Expenses_ComparisonChart_ChartPeriod,
            item.periods.first().startDate.formatDateRange(item.periods.first().startDate),
            item.periods.last().endDate.formatDateRange(item.periods.last().endDate))
        // The first period's resolution decides between the yearly and monthly wording. The title
        // above calls first() and last(), so periods must not be empty.
        if (budgetAmount == null) binding.barChartAverageText.text = if (item.periods.first().resolution == PeriodMode.YEARLY) {
            binding.barChartAverageText.context.getString(R.string.PFM_HH_Expenses_ComparisonChart_YearlyAverage)
        } else {
            binding.barChartAverageText.context.getString(R.string.PFM_HH_Expenses_ComparisonChart_MonthlyAverage)
        }
        binding.barChartCalculationDescription.text = if (item.periods.first().resolution == PeriodMode.YEARLY) {
            binding.barChartCalculationDescription.context.getString(R.string.PFM_HH_Expenses_ComparisonChart_YearlyHelpText)
        } else {
            binding.barChartCalculationDescription.context.getString(R.string.PFM_HH_Expenses_ComparisonChart_HelpText)
        }
    }

}
