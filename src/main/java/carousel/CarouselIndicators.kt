/*
 * Shows up to five page-indicator dots for the carousel and keeps the selected index within range.
 * The caller sets selectedIndex, lastIndex and indicatorsVisible, then calls updateIndicators,
 * which returns the index it may have corrected.
 */
package carousel

import app.dispatch7.InsightsUtils
import carousel.binding.CarouselBinding

class CarouselIndicators(
    private val binding: CarouselBinding,
    private val maxIndicators: Int,
) {
    var selectedIndex: Int = 0
    var lastIndex: Int = 0
    var indicatorsVisible: Boolean = true

    /** The most indicator dots shown at once (fewer in landscape). */
    val max: Int
        get() = maxIndicators

    fun updateIndicators(): Int {
        // The sign of diff decides whether any dots show: zero or below hides all of them. With
        // diff d ≥ 1, dots 1 to d+1 are visible, capped at five.
        val diff = lastIndex - maxIndicators
        // Move the selection back when it lies past the number of pages.
        if (diff + 1 in 1..selectedIndex) selectedIndex -= selectedIndex - (diff + 1) + 1
        InsightsUtils.setVisibleAndSelected(binding.indicator1, selectedIndex == 0, indicatorsVisible && diff >= 1)
        InsightsUtils.setVisibleAndSelected(binding.indicator2, selectedIndex == 1, indicatorsVisible && diff >= 1)
        InsightsUtils.setVisibleAndSelected(binding.indicator3, selectedIndex == 2, indicatorsVisible && diff >= 2)
        InsightsUtils.setVisibleAndSelected(binding.indicator4, selectedIndex == 3, indicatorsVisible && diff >= 3)
        InsightsUtils.setVisibleAndSelected(binding.indicator5, selectedIndex == 4, indicatorsVisible && diff >= 4)
        return selectedIndex
    }
}
