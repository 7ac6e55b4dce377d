package insights.overview

/** Told the index of the month column picked in the over-time chart (0 is the oldest month shown). */
typealias PeriodSelectedListener = (index: Int) -> Unit
