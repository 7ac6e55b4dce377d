/*
 * Declares the Retrofit calls for agreement services: fetch the list, post a service to enable and
 * get one back, and post a signing confirmation that returns no body.
 */
package app.agreements2

import app.signing5.Service2
import app.signing5.ServiceList
import app.signing5.SigningConfirmation
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface AgreementApi {
    /**
     * With encoded = true the prefix is inserted unescaped, so a prefix of a/b gives
     * a/b/agreements/services.
     */
    @GET("{prefix}/agreements/services")
    @Headers("Content-Type: application/json")
    fun fetchServices(@Path(value = "prefix", encoded = true) prefix: String?): Single<ServiceList>

    @POST("{prefix}/agreements/services")
    @Headers("Content-Type: application/json")
    fun enableServices(
        @Path(value = "prefix", encoded = true) prefix: String?,
        @Body serviceEnabling: Service2?
    ): Single<Service2>

    @Headers("Content-Type: application/json")
    @POST("{prefix}/agreements/services/{serviceType}/confirmations")
    fun confirmAgreement(
        @Path(value = "prefix", encoded = true) prefix: String?,
        @Path("serviceType") serviceType: String?,
        @Body signingConfirmation: SigningConfirmation?
    ): Completable
}
