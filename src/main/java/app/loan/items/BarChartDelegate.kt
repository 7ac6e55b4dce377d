/*
 * Draws a BarChartData as one horizontal stacked bar, with a legend row for each segment.
 * initViews binds the chart, six legend rows and a separator once. bind then clears and
 * reconfigures the chart for each item and feeds every segment value into a single BarEntry as
 * stack values. It shows only as many legend rows as there are segments, up to six. The separator
 * is shown only when at least one legend row is visible, and it is placed below the last visible
 * row.
 */
package app.loan.items

import adapter.ViewHolderBase
import android.graphics.PorterDuff
import android.view.View
import android.widget.RelativeLayout
import android.widget.Space
import androidx.viewbinding.ViewBindings
import app.ui.util.DisplayUtils
import app.ui.util.resolveThemeResourceId
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.cydalia.ncc.NccSeparator
import databinding.BarChartBinding
import databinding.LegendBinding
import java.math.BigDecimal
import nb.features.loans.R

internal class BarChartDelegate : ViewHolderBase<Any>() {
    lateinit var binding: BarChartBinding

    override fun bind(item: Any) {
        item as BarChartData
        with(binding.chart) {
            // Segment values become the stacked values of one entry, in segment order, so the
            // colour and label at the same index belong to the same piece of the bar.
            val entries = item.bars.map { it.value.toFloat() }.toFloatArray()
            val barchartContext = context
            // The holder is reused across items, so clearing first drops the data from any earlier
            // bind before the new setup.
            clear()
            setMinOffset(0f)
            description = null
            setDrawBorders(false)
            setDrawGridBackground(false)
            setTouchEnabled(false)
            setViewPortOffsets(0f, 0f, 0f, 0f)

            axisRight.isEnabled = false
            legend.isEnabled = false
            setDrawBarShadow(true)
            animateY(500)

            xAxis.isEnabled = false
            // The x range of 0 to 10, with the entry at x = 5 and a bar width of 10, makes the
            // single bar fill the whole x range.
            xAxis.axisMaximum = 10f
            xAxis.axisMinimum = 0f

            axisLeft.isEnabled = false
            axisLeft.axisMinimum = 0f

            // The axis maximum is the sum of all segments, so the stack spans the full width. For
            // values 300 and 700 the maximum is 1000, and the first segment takes 30 percent. With
            // no segments the sum stays 0.
            val max = item.bars.fold(BigDecimal.valueOf(0L)) { acc, bar -> acc + bar.value }
            axisLeft.axisMaximum = max.toFloat()

            val barDataSet = BarDataSet(
                listOf(
                    BarEntry(
                        5f, entries
                    )
                ), null
            )
            barDataSet.apply {
                // These are colour resource ids, resolved through the context to one colour per
                // stack segment in order.
                setColors(item.bars.map { it.colorRes }.toIntArray(), barchartContext)
                setDrawIcons(false)
                setDrawValues(false)
                barBorderWidth = DisplayUtils.pxToDp(
                    barchartContext,
                    barchartContext.resources.getDimension(R.dimen.loan_barchart_border_size)
                ).toFloat()
                barBorderColor =
                    barchartContext.getColor(
                        barchartContext.resolveThemeResourceId(com.cydalia.ncc.R.attr.ncc_secondaryBackground)
                    )
                // The shadow colour comes from the item's theme attribute, not from a colour
                // resource.
                barShadowColor =
                    barchartContext.getColor(barchartContext.resolveThemeResourceId(item.colorAttr))
            }

            val data = BarData(barDataSet)
            data.barWidth = 10f
            setData(data)
            invalidate()

            // All six rows are hidden first, then zip pairs them with the segments. zip stops at
            // the shorter list, so segments past the sixth get no row, and rows without a segment
            // stay hidden.
            val legends = with(binding) {
                listOf(
                    legend1, legend2, legend3, legend4, legend5, legend6
                ).onEach { it.root.visibility = View.GONE }.zip(item.bars)
            }

            legends.forEach { (legend, bar) ->
                legend.root.visibility = View.VISIBLE
                val amount = bar.value
                legend.icon.setColorFilter(
                    itemView.context.getColor(bar.colorRes), PorterDuff.Mode.SRC_IN
                )
                legend.label.setText(bar.labelRes)
                legend.balance.updateBalance(amount)
            }
            binding.separator.apply {
                visibility = if (legends.isEmpty()) View.GONE else View.VISIBLE
                (layoutParams as RelativeLayout.LayoutParams).run {
                    // The visibility was just set from legends, so last() is reached only when
                    // legends is non-empty.
                    if (binding.separator.visibility == View.VISIBLE) addRule(
                        RelativeLayout.BELOW, legends.last().first.root.id
                    )
                    else removeRule(RelativeLayout.BELOW)
                    // Reassigning the params makes the view lay itself out again with the changed
                    // rule.
                    layoutParams = this
                }
            }
        }
    }

    override fun initViews() {
        val view = itemView

        // Every child view of the layout is required; the first missing one is reported.
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val chart = requireChild<HorizontalBarChart>(R.id.barchart)
        val legend1 = LegendBinding.bind(requireChild<View>(R.id.legend1))
        val legend2 = LegendBinding.bind(requireChild<View>(R.id.legend2))
        val legend3 = LegendBinding.bind(requireChild<View>(R.id.legend3))
        val legend4 = LegendBinding.bind(requireChild<View>(R.id.legend4))
        val legend5 = LegendBinding.bind(requireChild<View>(R.id.legend5))
        val legend6 = LegendBinding.bind(requireChild<View>(R.id.legend6))
        // The root must be a RelativeLayout, which the separator's RelativeLayout params also
        // depend on.
        val root = view as RelativeLayout
        val separator = requireChild<NccSeparator>(R.id.separator)
        requireChild<Space>(R.id.strut)
        binding =
            BarChartBinding(root = root, chart = chart,
                legend1 = legend1,
                legend2 = legend2,
                legend3 = legend3,
                legend4 = legend4,
                legend5 = legend5,
                legend6 = legend6,
                separator = separator)
    }
}
