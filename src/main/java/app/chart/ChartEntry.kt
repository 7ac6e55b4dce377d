package app.chart

/** One entry of a chart whose value may have a positive and a negative part (a stacked bar). */
interface ChartEntry {
    /** The sum of the entry's positive parts. */
    fun getPositiveSum(): Float

    /** The sum of the entry's negative parts. */
    fun getNegativeSum(): Float
}
