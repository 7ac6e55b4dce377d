package carousel

import kotlin.math.max

/**
 * Width of one carousel card so that [cardsPerPage] cards fit in [totalWidth]: the list's start
 * margin [layoutMargin] and the end gap [gap] are left free, and [padding] separates neighbouring
 * cards. For example, 400 px with margin 16, gap 24, padding 8 and two cards per page gives
 * (400 - 16 - 24 - 8) / 2 = 176 px. Never negative.
 */
class CardWidthCalculator(
    private val totalWidth: Int,
    private val layoutMargin: Int,
    private val gap: Int,
    private val padding: Int,
    private val cardsPerPage: Int
) {
    fun calculate(): Int {
        val perPage = max(1, cardsPerPage)
        val free = totalWidth - layoutMargin - gap - (perPage - 1) * padding
        return max(0, free / perPage)
    }
}
