package app.chart

/** The values of a line chart: their highest and lowest. */
interface LineData {
    fun getMax(): Float

    fun getMin(): Float
}
