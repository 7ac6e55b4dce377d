/*
 * Retrofit calls for the two-step token flow of an enrolment. A nonce is fetched first, and then a
 * signed TokenRequest is exchanged for a TokenResponse.
 */
package app.api.service

import auth.trustedapps.model.Nonce
import auth.trustedapps.model.TokenRequest
import auth.trustedapps.model.TokenResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface TokenApi {
    /**
     * Bodiless POST, where the path alone identifies the enrolment.
     */
    @POST("{prefix}/applications/{application-id}/enrolments/{enrolment-id}/nonce")
    fun requestNonce(@Path(value = "prefix", encoded = true) prefix: String, @Path(value = "application-id", encoded = true) applicationId: String, @Path(value = "enrolment-id", encoded = true) enrolmentId: String): Single<Nonce>

    @POST("{prefix}/applications/{application-id}/enrolments/{enrolment-id}/token")
    fun requestToken(@Path(value = "prefix", encoded = true) prefix: String, @Path(value = "application-id", encoded = true) applicationId: String, @Path(value = "enrolment-id", encoded = true) enrolmentId: String, @Body tokenRequest: TokenRequest): Single<TokenResponse>
}
