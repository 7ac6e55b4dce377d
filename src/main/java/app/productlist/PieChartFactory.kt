/*
 * Builds the PieChart view for PieChartSection as a (Context) -> PieChart function passed to
 * AndroidView. Each call styles the data set and turns off labels, legend, rotation and touch
 * before attaching the data.
 */
package app.productlist

import android.content.Context
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet

class PieChartFactory(
    private val data: PieData,
    private val usePercent: Boolean
) : (Context) -> PieChart {

    override fun invoke(context: Context): PieChart {
        return PieChart(context).apply {
            // The cast expects a PieDataSet, which ProductBalance always builds. The set is
            // changed in place, so every chart built from this data shares its colors.
            val set = this@PieChartFactory.data.dataSet as PieDataSet
            set.setDrawValues(false)
            set.setColors(if (usePercent) chartColors else balanceColors, context)
            set.selectionShift = 0f

            setUsePercentValues(usePercent)
            description = null
            setCenterText(null)
            setDrawEntryLabels(false)
            setNoDataText("")
            setMaxAngle(360f)
            setDrawHoleEnabled(true)
            // A hole radius of 90 percent leaves only a thin ring.
            setHoleRadius(90f)
            setHoleColor(context.getColor(android.R.color.transparent))
            setRotationEnabled(false)
            getLegend().isEnabled = false
            setTouchEnabled(false)

            this@PieChartFactory.data.notifyDataChanged()
            this.data = this@PieChartFactory.data
        }
    }
}
