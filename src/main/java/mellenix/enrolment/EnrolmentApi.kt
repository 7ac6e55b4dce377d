/*
 * Retrofit declarations of the card enrolment endpoints, all suspend calls under a path prefix
 * that the caller supplies. The prefix and card id are marked encoded, so Retrofit inserts them as
 * given without escaping, and a prefix can therefore span several path segments.
 */
package mellenix.enrolment

import app.enrolment3.CardEnrolmentRequestBody
import app.enrolment3.CardEnrolments
import app.enrolment3.EnrolmentDraftList
import app.enrolment3.ProvidersResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface EnrolmentApi {

    @GET("{prefix}/click-to-pay/cards/{cardId}/enrolment-drafts")
    suspend fun getEnrolmentDrafts(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path(value = "cardId", encoded = true) cardId: String
    ): EnrolmentDraftList

    @GET("{prefix}/click-to-pay/providers")
    suspend fun getProviders(
        @Path(value = "prefix", encoded = true) prefix: String
    ): ProvidersResponse

    @GET("{prefix}/click-to-pay/cards/{cardId}/enrolments")
    suspend fun getEnrolment(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path(value = "cardId", encoded = true) cardId: String
    ): CardEnrolments

    /**
     * Posts the signed enrolment, carrying the authorisation code and signing order id in headers.
     * The caller gets no body back, and Retrofit reports an error status as an exception.
     */
    @Headers("Content-Type: application/json")
    @POST("{prefix}/click-to-pay/cards/{cardId}/enrolments")
    suspend fun postEnrolment(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path(value = "cardId", encoded = true) cardId: String,
        @Header("X-Cydalia-Authorisation-code") authorisationCode: String,
        @Header("X-Cydalia-Signing-Order-Id") signingOrderId: String,
        @Body body: CardEnrolmentRequestBody
    )

    /**
     * This is the same endpoint without the signing headers. Returning Response<Unit> lets the
     * caller read response headers, and an error status comes back as a response instead of an
     * exception.
     */
    @Headers("Accept: application/json", "Content-Type: application/json;charset=utf-8")
    @POST("{prefix}/click-to-pay/cards/{cardId}/enrolments")
    suspend fun postEnrolmentForResponse(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path(value = "cardId", encoded = true) cardId: String,
        @Body body: CardEnrolmentRequestBody
    ): Response<Unit>

}
