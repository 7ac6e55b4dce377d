package app.analytics3

import F8.n_2
import Pr.f_2
import Pr.s_2

interface AnalyticCodesApi {

    /**
     * Callers pass ServiceType.pathPrefix(ServiceType.USERS) as the prefix.
     */
    @f_2("{prefix}/users/analyticcodes")
    fun fetchAnalyticCodes(
        @s_2(value = "prefix", encoded = true) prefix: String
    ): n_2<AnalyticCode>
}
