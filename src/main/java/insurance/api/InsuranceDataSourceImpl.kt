/*
 * Implements both data source calls through InsuranceApi, using one provider code, computed once
 * per instance, as every path prefix.
 */
package insurance.api

import app.common.features.ServiceType
import app.insurance.SelnovikInsurancesResponse

class InsuranceDataSourceImpl(private val api: InsuranceApi) : InsuranceDataSource {

    private val providerCode = ServiceType.providerCodeOf(ServiceType.INSURANCE_SELNOVIK)

    override suspend fun fetchInsurances(): SelnovikInsurancesResponse =
        api.getInsurances(prefix = providerCode)

    override suspend fun fetchInsuranceLocation(targetUrl: String): String {
        // The body is ignored, and a missing location header yields an empty string instead of
        // null.
        val response = api.getInsuranceDetails(
            prefix = providerCode,
            provider = "SELNOVIK",
            targetUrl = targetUrl
        )
        // "location" header of the raw response
        return response.raw().header("location") ?: ""
    }
}
