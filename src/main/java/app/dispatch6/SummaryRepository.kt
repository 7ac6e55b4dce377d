package app.dispatch6

import app.pfm.data.PfmRepository
import app.coroutine.X_2
import java.time.LocalDate
import pfm.data.FinancialPeriod

/**
 * Both members are internal so collectTransactions can read pfmService and defaultDispatcher
 * directly.
 */
class SummaryRepository(internal val pfmService: PfmRepository) {

    internal val defaultDispatcher = X_2.a

    /**
     * The calendar periods from [from] to [to] (see [collectTransactions]); with [settings] set,
     * only those ending on or after that date.
     */
    suspend operator fun invoke(from: LocalDate, to: LocalDate, settings: LocalDate?): List<FinancialPeriod> =
        collectTransactions(from, to, this, settings)
}
