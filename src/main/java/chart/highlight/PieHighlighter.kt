package chart.highlight

import app.base.BaseCollector
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.charts.PieRadarChartBase
import chart.highlight.Highlight

class PieHighlighter(chart: PieRadarChartBase<*>) : BaseCollector(chart) {
    override fun getHighlight(x: Float, y: Float, dataSetIndex: Int): Highlight? {
        val pieChart = chart as PieChart
        val pieData = pieChart.data
        val dataset = pieData.dataSet
        val entry = dataset.getEntryForIndex(dataSetIndex)
        // The entry is looked up by dataSetIndex, which doubles as the highlight's x value; the
        // data-set slot is always 0.
        return Highlight(dataSetIndex.toFloat(), entry.y, x, y, 0, dataset.axisDependency)
    }
}
