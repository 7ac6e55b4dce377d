/*
 * Retrofit endpoints for savings: settings are read with a suspend call, custodies as a Single,
 * and a settings update is sent as a Completable PUT.
 */
package app.savings3

import app.serialization.SavingsAccountsReceiverV2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import dradevik.DradeVik
import dradevik.DradeVikUpdateRequest

interface SavingsApi {

    /**
     * With encoded = true, Retrofit does not percent-encode the prefix, so slashes in it stay path
     * separators.
     */
    @GET("{prefix}/trading-sessions/settings")
    suspend fun getSavingsSettings(@Path(value = "prefix", encoded = true) prefix: String?): DradeVik

    @GET("{prefix}/custodies/v2")
    fun getCustodies(@Path(value = "prefix", encoded = true) prefix: String?): Single<SavingsAccountsReceiverV2>

    /**
     * The authorisation code and signing order id travel as headers beside the update body.
     */
    @PUT("{prefix}/trading-sessions/settings")
    fun confirmDradeVik(@Header("X-Cydalia-Authorisation-Code") authorizationCode: String?, @Header("X-Cydalia-Signing-Order-Id") signingOrderId: String?, @Path(value = "prefix", encoded = true) prefix: String?, @Body dradeVikUpdateRequest: DradeVikUpdateRequest?): Completable
}
