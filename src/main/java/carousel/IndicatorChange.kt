package carousel

/**
 * What removing a carousel card did to the page indicators: [itemRemoved] when the indicator count
 * shrank, [hideCarousel] when the removed card was the last one shown, and
 * [lastIndicatorChangeIndex] the newly selected indicator when the selection moved back (-1 when
 * it did not).
 */
data class IndicatorChange(
    val lastIndicatorChangeIndex: Int = -1,
    val itemRemoved: Boolean,
    val hideCarousel: Boolean,
)
