package app.pfm.cells

import adapter.ViewHolderBase
import app.chart.roundToSignificant
import app.factories.NumberFormats
import app.format.formatDateRange
import app.ui.binding.BarChartBinding
import app.ui.util.resolveThemeResourceId
import app.ui6.ResourceStringProvider
import com.cydalia.ncc.R as nccR
import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.View
import faq.model.common.uitoolkit.R
import nb.features.pfm.R as pfmR
import pfm.data.PfmYearlyChartData
import pfm.data.PeriodMode
import java.math.BigDecimal
import java.time.format.FormatStyle
import java.util.Locale

internal class ComparisonChartBinder : ViewHolderBase<PfmYearlyChartData>() {
    lateinit var binding: BarChartBinding
    private var chartRenderer : ThemedXAxisRenderer? = null
    private var animate = true

    override fun initViews() {
        binding = BarChartBinding.bind(itemView)

        ResourceStringProvider(itemView.resources)
        binding.barChart.legend.a = false
        binding.barChart.description.a = false
        binding.barChart.setTouchEnabled(false)
        binding.barChart.xAxis.apply {
            H = Q4.h_2.a_2.BOTTOM
            h(1.0f)
            s = false
            t = false
            u = true
        }
        chartRenderer = ThemedXAxisRenderer(binding.barChart.viewPortHandler, binding.barChart.xAxis, binding.barChart.a(Q4.i_2.a_2.RIGHT))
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
            a = false
            t = false
            s = false
        }
        binding.barChart.axisLeft.apply {
            t = false
            u = true
            i(3)
            r = true
            w = true
            J = Q4.i_2.b_2.OUTSIDE_CHART
            s = false
            f = binding.barChart.context.getColor(pfmR.color.pfm_over_time_chart_text_color)
            try {
                d = p2.f_2.a(binding.barChart.context, nccR.font.ncc_fonts_regular)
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
        val yAxisValues = mutableListOf<R4.c_2>()
        val xAxisLabels = mutableListOf<String>()

        // Build the data set
        val expenses = item.entries
        // Each bar's x value is its period's position, so bars and labels share indexes 0 to n-1.
        item.periods.forEachIndexed { index, period ->
            val expense = expenses.find { it.first == period.name }?.second?.abs()?.toFloat() ?: 0f
            yAxisValues.add(R4.c_2(index.toFloat(), expense))

            if (period.resolution == PeriodMode.YEARLY) {
                // Yearly periods show the formatted start date. Other periods show only the first
                // character of the long-style date, uppercased with Locale.ROOT so the device
                // locale does not change the casing.
                xAxisLabels.add(nb.common.format.DateFormatter.dateFormatter.format(period.startDate).toString())
            } else {
                xAxisLabels.add(nb.common.format.DateFormatter.dateFormatter.formatWithStyle(
                    period.startDate, FormatStyle.LONG
                ).first().toString().uppercase(Locale.ROOT))
            }
        }
        chart.xAxis.g = S4.c_2(xAxisLabels)
        chart.xAxis.i(xAxisLabels.size)
        chart.setFitBars(true)
        // The minimum visible range equals the number of labels, so all periods are meant to fit
        // at once.
        chart.setVisibleXRangeMinimum(xAxisLabels.size.toFloat())

        // Set chart data
        val dataSet = R4.b_2(yAxisValues).apply {
            val color = item.selectedColor
            val highlightColor = item.unselectedColor
            // When unselectedColor is 0, the colour is derived from the selected colour instead of
            // resolving a resource.
            E0(if (highlightColor == 0) q2.d_2.e(chart.context.getColor(color), 128) else chart.context.getColor(highlightColor))
            j = false
            y = 255
            t = binding.barChart.context.getColor(color)
            d = Q4.i_2.a_2.LEFT
        }
        chart.setData(R4.a_2(listOf(dataSet)))

        // Vertical axes and limiter lines
        val budgetAmount = item.budgetAmount
        // The budget is included in the maximum so its line stays within the axis, e.g. budget
        // 1200 and largest expense 900 give 1200. With no entries and no budget this is 0.
        val maxAmount = if (budgetAmount != null) {
            budgetAmount.max(expenses.maxByOrNull { it.second.abs() }?.second?.abs() ?: BigDecimal.ZERO)
        } else {
            expenses.maxByOrNull { it.second.abs() }?.second?.abs() ?: BigDecimal.ZERO
        }
        // The axis top, the half-way line and the top limit line all derive from this rounded
        // value.
        val roundedMax = maxAmount.toFloat().roundToSignificant()
        chart.axisLeft.apply {
            g()
            f(roundedMax)
            h((roundedMax / 2))
            v.clear()
            // All three reference lines are rebuilt on every bind from roundedMax.
            val zeroLimitLine = Q4.g_2(0f).apply {
                b(1f)
                i = chart.context.getColor(pfmR.color.pfm_over_time_chart_limit_line)
            }
            chart.axisLeft.a(zeroLimitLine)
            val halvedLimitLine = Q4.g_2((roundedMax / 2)).apply {
                b(1f)
                i = chart.context.getColor(pfmR.color.pfm_over_time_chart_limit_line)
                a()
            }
            chart.axisLeft.a(halvedLimitLine)
            val maxLimitLine = Q4.g_2(roundedMax).apply {
                b(1f)
                i = chart.context.getColor(pfmR.color.pfm_over_time_chart_limit_line)
                a()
            }
            chart.axisLeft.a(maxLimitLine)
        }

        if (budgetAmount != null) {
            binding.barChartAverageText.text = chart.context.getText(R.string.G_Budget)
            binding.barChartCalculationDescription.visibility = View.GONE
            binding.barChartSeparator.visibility = View.GONE
        }
        // When a budget is present it replaces the average for both the drawn line and the amount
        // text.
        val averageAmount = budgetAmount ?: item.getAverageAmount()
        val limitLine = Q4.g_2(averageAmount.toFloat()).apply {
            b(1.5f)
            i = chart.context.getColor(pfmR.color.pfm_chart_average_line_color)
        }
        chart.axisLeft.a(limitLine)
        binding.barChartAverageAmount.text = NumberFormats.formatWithUnit(2, null, averageAmount)

        // Set up highlights, if required
        chart.q(item.periods.size)
        val selectedIndex = item.selectedIndex
        // A selectedIndex of -1 passes -1 as the second argument as well, so no bar is picked.
        chart.h(selectedIndex.toFloat(), if (selectedIndex != -1) 0 else -1, false)
        // The renderer compares this with an even index into its two-slot-per-label position
        // array, so label 3 needs 6. A selectedIndex of -1 gives -2, which matches no label.
        chartRenderer?.highlightedIndex = selectedIndex * 2

        // Animate the bars the first time the binder is run
        if (animate) {
            val animator = chart.t
            ObjectAnimator.ofFloat(animator, "phaseY", 0f, 1f).apply {
                interpolator = N4.b_2.a
                duration = 500
                addUpdateListener(animator.a)
            }.start()
            animate = false
        }

        // Set the bottom text(s)
        binding.barChartTitle.text = binding.barChartTitle.context.getString(
            R.string.PFM_HH_Expenses_ComparisonChart_ChartPeriod,
            item.periods.first().startDate.formatDateRange(item.periods.first().startDate),
            item.periods.last().endDate.formatDateRange(item.periods.last().endDate))
        binding.barChartAverageText.text = if (item.periods.first().resolution == PeriodMode.YEARLY) {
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
