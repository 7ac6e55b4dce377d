package insights2

import pfm.data.FinancialPeriod

/**
 * Finds a period handed back by a budget or category screen among the insights screen's loaded
 * periods, so the budget screens open on it again.
 */
object SavedPeriods {

    /**
     * The index in [periods] of the period with [savedPeriod]'s name and resolution; when it is no
     * longer loaded, [currentPeriod] stays.
     */
    fun findSavedPeriod(periods: List<FinancialPeriod>, currentPeriod: Int, savedPeriod: FinancialPeriod): Int {
        val index = periods.indexOfFirst {
            it.name == savedPeriod.name && it.resolution == savedPeriod.resolution
        }
        return if (index >= 0) index else currentPeriod
    }
}
