package app.bridge2

/**
 * A stream's sampling schedule: each interval is (number of samples or steps, period in ms), in
 * order; a negative count means the period repeats without end.
 */
class SamplingPeriods(val intervals: List<Pair<Int, Int>>)
