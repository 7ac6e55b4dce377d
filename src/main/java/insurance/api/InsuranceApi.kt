package insurance.api

import Pr.f_2
import Pr.s_2
import Pr.t_2
import app.insurance.SelnovikInsurancesResponse

interface InsuranceApi {

    /**
     * The prefix is sent with encoded = true, so it goes into the path as given, without escaping.
     */
    @f_2("{prefix}/insurances")
    suspend fun getInsurances(
        @s_2(encoded = true, value = "prefix") prefix: String,
    ): SelnovikInsurancesResponse

    /**
     * The body is Unit; callers read the location from the raw response, not from a body.
     */
    @f_2("{prefix}/insurances/insurance-details/{provider}")
    suspend fun getInsuranceDetails(
        @s_2(encoded = true, value = "prefix") prefix: String,
        @s_2("provider") provider: String,
        @t_2("target_url") targetUrl: String,
    ): retrofit2.Response<Unit>
}
