package app.dispatch6

import app.pfm.data.PfmRepository
import app.coroutine.X_2

/**
 * Both members are internal so collectTransactions can read pfmService and defaultDispatcher
 * directly.
 */
class SummaryRepository(internal val pfmService: PfmRepository) {

    internal val defaultDispatcher = X_2.a
}
