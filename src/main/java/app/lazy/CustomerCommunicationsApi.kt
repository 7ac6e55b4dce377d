/*
 * Declares the Retrofit calls for in-app alerts and for submitting a data-usage approval, each
 * under an unescaped service prefix.
 */
package app.lazy

import retrofit2.http.GET
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import F8.a_2
import F8.n_2
import notice.model.AlertsEnvelope
import notice.model.DataUsageApproval

interface CustomerCommunicationsApi {

    @GET("{prefix}/alerts?platform=android")
    fun getAlerts(
            @Path("prefix", encoded = true) prefix: String,
            @Query("platform_version") platformVersion: String,
            @Query("app_version") appVersion: String,
            @Query("context") context: List<String>
    ): n_2<AlertsEnvelope>

    @GET("{prefix}/alerts?platform=android")
    fun getAlertsByVersion(
            @Path("prefix", encoded = true) prefix: String,
            @Query("platform_version") platformVersion: String,
            @Query("app_version") appVersion: String
    ): n_2<AlertsEnvelope>

    @POST("{prefix}/approvals/datausage")
    fun submitDataUsageApproval(
            @Path("prefix", encoded = true) prefix: String,
            @Body approval: DataUsageApproval
    ): a_2
}
