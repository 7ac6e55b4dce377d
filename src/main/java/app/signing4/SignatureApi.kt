/*
 * Retrofit endpoints for the signatures of the caller's own agreement: PUT submits a confirmation,
 * GET reads the status and POST returns a new signing order. The prefix goes into the path without
 * re-encoding, so it may contain slashes.
 */
package app.signing4

import app.signing3.SignatureStatus
import app.signing3.SigningConfirmation
import app.signing3.SigningOrder
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SignatureApi {

    @PUT("{prefix}/agreements/self/signatures")
    fun submitSignature(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Body signingConfirmation: SigningConfirmation): Single<SignatureStatus>

    @GET("{prefix}/agreements/self/signatures")
    fun fetchSignatures(
        @Path(value = "prefix", encoded = true) prefix: String): Single<SignatureStatus>

    @POST("{prefix}/agreements/self/signatures")
    fun replaceSignatures(
        @Path(value = "prefix", encoded = true) prefix: String): Single<SigningOrder>
}
