/*
 * Describes, as a Retrofit service, the HTTP calls of a dispute flow: creating, editing, signing
 * and completing a dispute, listing a card's transactions, and uploading or deleting attachments.
 * Every path starts with a prefix the caller supplies. That prefix is marked encoded, so any
 * slashes in it stay path separators and are not escaped.
 */
package card.dispute.api

import app.welleza.WelleZaCreateResponse
import app.welleza.WelleZaSignResponse
import app.welleza.WelleZaTransactionsResponse
import app.welleza.WelleZaUpdateRequest
import app.welleza.CompleteWelleZaRequest
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface WelleZaApi {
    @POST("{prefix}")
    suspend fun createDispute(
        @Path("prefix", encoded = true) prefix: String
    ): Response<WelleZaCreateResponse>

    /**
     * Dispute ids here are not marked encoded, so Retrofit percent-encodes any reserved characters
     * in them. The attachment calls below pass their ids unescaped.
     */
    @PUT("{prefix}/{disputeId}")
    suspend fun updateDispute(
        @Path("prefix", encoded = true) prefix: String,
        @Path("disputeId") disputeId: String,
        @Body welleZaUpdateRequest: WelleZaUpdateRequest
    ): Response<Unit>

    @POST(value = "{prefix}/{disputeId}/sign")
    suspend fun signDispute(
        @Path("prefix", encoded = true) prefix: String,
        @Path("disputeId") disputeId: String
    ): Response<WelleZaSignResponse>

    /**
     * Returns the body type directly rather than a Response, so for a suspend function a non-2xx
     * reply is thrown as an HttpException. A null pageKey leaves page_key out of the query string.
     */
    @GET("{prefix}/{cardId}/transactions")
    @Headers("Content-type: application/json")
    suspend fun getTransactions(
        @Path("prefix", encoded = true) prefix: String,
        @Path("cardId") cardId: String,
        @Query("page_size") pageSize: Int,
        @Query("page_key") pageKey: Int?,
        @Query("start_date") startDate: String,
        @Query("end_date") endDate: String
    ): WelleZaTransactionsResponse

    /**
     * Sends the file as a multipart body under PUT to a path that ends in an attachment id the
     * caller supplies.
     */
    @PUT("{prefix}/{dispute-id}/attachment/{reason-id}/{attachment-id}")
    @Multipart
    suspend fun updateAttachment(
        @Path("prefix", encoded = true) prefix: String,
        @Path("dispute-id", encoded = true) disputeId: String,
        @Path("reason-id", encoded = true) reasonId: String,
        @Path("attachment-id", encoded = true) attachmentId: String,
        @Part attachment: MultipartBody.Part
    ): Response<Unit>

    @DELETE("{prefix}/{dispute-id}/attachment/{reason-id}/{attachment-id}")
    @Headers("Content-Type: application/json")
    suspend fun deleteAttachment(
        @Path("prefix", encoded = true) prefix: String,
        @Path("dispute-id", encoded = true) disputeId: String,
        @Path("reason-id", encoded = true) reasonId: String,
        @Path("attachment-id", encoded = true) attachmentId: String?
    ): Response<Unit>

    @POST(value = "{prefix}/{disputeId}/complete/{signingOrderId}")
    suspend fun completeDispute(
        @Path("prefix", encoded = true) prefix: String,
        @Path("disputeId") disputeId: String,
        @Path("signingOrderId") signingOrderId: String,
        @Body body: CompleteWelleZaRequest
    ): Response<Unit>
}
