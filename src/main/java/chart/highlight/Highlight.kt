package chart.highlight

/**
 * MPAndroidChart's highlight (the chart value and touch position that is highlighted).
 */
typealias Highlight = com.github.mikephil.charting.highlight.Highlight
