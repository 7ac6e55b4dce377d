/*
 * Abstracts loading the insurance list and resolving a target URL into a location.
 */
package insurance.api

import app.insurance.SelnovikInsurancesResponse

interface InsuranceDataSource {
    suspend fun fetchInsurances(): SelnovikInsurancesResponse
    suspend fun fetchInsuranceLocation(targetUrl: String): String
}
