/*
 * Owns the overview request stored in InsuranceCache. createResult(true) always fetches anew;
 * otherwise it reuses the cached request unless that request's v() check returns true, in which
 * case the cache is cleared and a new fetch starts.
 */
package app.flow4

import app.common.features.ServiceType
import app.serialization4.Insurances
import d9.f_2
import nb.common.config.AppVariant

class InsuranceServiceImpl(
    val api: InsuranceApi,
    val variant: AppVariant,
    val cache: InsuranceCache
) : FlowStep {

    override fun reset() {
        cache.overviewRequest = null
    }

    override fun createResult(invalidate: Boolean): f_2<Insurances> {
        if (invalidate) {
            return requestOverview()
        }

        var existing: f_2<Insurances>? = cache.overviewRequest
        if (existing != null && existing.v()) {
            cache.overviewRequest = null
        }

        existing = cache.overviewRequest
        if (existing == null) {
            return requestOverview()
        }
        return existing
    }

    fun requestOverview(): f_2<Insurances> {
        val cached = f_2<Insurances>()
        // The new holder is cached before the fetch starts, so a createResult(false) call made
        // meanwhile gets this same holder instead of starting a second request.
        cache.overviewRequest = cached

        val prefix = ServiceType.urlFor(ServiceType.INSURANCE_V2)
        val language = variant.languageCode()
        val productOrders = api.fetchOverview(prefix, "application/json", language)

        productOrders.a(cached)
        return cached
    }
}
