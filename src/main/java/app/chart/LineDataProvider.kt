package app.chart

/** A line chart as its fill reads it: the bounds of its y axis and its data. */
interface LineDataProvider {
    fun getYChartMax(): Float

    fun getYChartMin(): Float

    fun getLineData(): LineData
}
