package events

/**
 * One sample of the online meeting's connection statistics, posted on the meeting service's bus
 * for a live chart: [value] as measured, [time] when it was measured.
 */
data class ChartState(val value: Double, val time: Long)
