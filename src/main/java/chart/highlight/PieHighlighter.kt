/*
 * Turns a touched pie slice index into a Highlight for the chart's single data set.
 */
package chart.highlight

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.highlight.PieRadarHighlighter
import com.github.mikephil.charting.highlight.Highlight
class PieHighlighter(chart: PieChart) : PieRadarHighlighter<PieChart>(chart) {
    override fun getClosestHighlight(dataSetIndex: Int, x: Float, y: Float): Highlight? {
        val pieChart = mChart
        val pieData = pieChart.data
        val dataset = pieData.dataSet
        val entry = dataset.getEntryForIndex(dataSetIndex)
        // The slice index doubles as the highlight's x value, with data set index 0 and the touch
        // point as draw position.
        return Highlight(dataSetIndex.toFloat(), entry.y, x, y, 0, dataset.axisDependency)
    }
}
