/*
 * Holds the spending summary screen's state as a StateFlow that starts in Loading. It also keeps
 * the repositories and app variant it was built with, plus the current and previous period keys.
 * Only previousMonthOf computes anything: it steps a year-month string back by one month.
 */
package app.period

import androidx.lifecycle.ViewModel
import nb.common.config.AppVariant
import app.tink.model.TinkTransactionCategories
import pfm.data.FinancialPeriod
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.pfm.data.PfmRepository
import nl.PfmPeriodSummary
import app.tink.TinkRepository

class SpendingSummaryViewModel(
    val tinkService: TinkRepository,
    val pfmService: PfmRepository,
    private val variant: AppVariant
): ViewModel() {
    /**
     * Groups a period with its summary, the previous period's summary and the transaction
     * categories.
     */
    data class AwaitedResponse(
        val period: FinancialPeriod,
        val summary: PfmPeriodSummary,
        val prevSummary: PfmPeriodSummary,
        val categories: TinkTransactionCategories
    )
    val mutableState = MutableStateFlow<SummaryState>(SummaryState.Loading)
    val state = mutableState.asStateFlow()

    /** The variant whose server time picks the current period. */
    val variantConfig: AppVariant
        get() = variant

    var currentPeriod: String? = null
    var previousPeriod: String? = null

    // Expects "yyyy-MM" and returns the month before it in the same format
    fun previousMonthOf(yearMonth: String): String {
        val parts = yearMonth.split('-')
        // Input without a '-' or with non-numeric parts throws here.
        val year = parts[0].toInt()
        val month = parts[1].toInt()

        // Month 1 wraps to month 12 of the year before; any other month just decreases by one.
        val (prevYear, prevMonth) = if (month == 1) year - 1 to 12 else year to month - 1
        // The month is zero-padded to two digits so the result keeps the input format.
        return "$prevYear-${"%02d".format(prevMonth)}"
    }
}
