/*
 * Answers whether savings are available in two ways: a reactive custody availability check from
 * the common service, and a suspending check of cached savings data.
 */
package savings

import app.connectivity.NetworkStatusSource
import app.savings3.SavingsService
import app.common.coroutines.b
import savings.api.SavingsRepository

class SavingsOverviewRepository(
    private val savingsService: SavingsRepository,
    private val commonSavingsService: SavingsService,
) : NetworkStatusSource {

    override fun observeAvailable(): F8.n_2<Boolean> {
        // Whether the customer may hold custody (savings) products at all.
        return F8.Rx.single(commonSavingsService.getCustodyAvailability())
    }

    override suspend fun checkAvailable(): Boolean {
        // The cached savings are read with false passed to observeCachedSavings.
        val savings = savingsService.observeCachedSavings(false).b()
        // True only when ocpi investment services and their service list are both present and the
        // list is non-empty; a missing object or list gives false.
        val ocpi = savings.ocpiInvestmentServices ?: return false
        val list = ocpi.serviceList ?: return false
        return list.isNotEmpty()
    }
}
