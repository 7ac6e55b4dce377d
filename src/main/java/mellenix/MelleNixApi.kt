/*
 * Declares the Retrofit endpoints for click-to-pay providers, profiles, cards and card enrolments,
 * each built under a caller-supplied path prefix. The GET calls return parsed bodies directly, so
 * Retrofit raises an error for a failed status. The POST, PUT and DELETE calls return
 * Response<Unit> and leave the status check to the caller. enrolCard and updateProfile also send
 * an authorisation code and a signing order id as headers.
 */
package mellenix

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import mellenix.enrolment2.CardEnrolmentRequestBody
import mellenix.enrolment2.CardEnrolmentsResponse
import mellenix.enrolment2.MelleNixCard
import mellenix.enrolment2.EnrolmentDraftsResponse
import mellenix.enrolment2.ProfileListV2Response
import mellenix.enrolment2.ProviderV2Response

interface MelleNixApi {
    /**
     * encoded = true inserts prefix and cardId as given, so a prefix such as "api/v2" adds two
     * path segments instead of having its slash escaped.
     */
    @GET("{prefix}/click-to-pay/cards/{cardId}/enrolment-drafts")
    suspend fun getEnrolmentDrafts(
        @Path(encoded = true, value = "prefix") prefix: String,
        @Path(encoded = true, value = "cardId") cardId: String,
    ): EnrolmentDraftsResponse

    @GET("{prefix}/click-to-pay/providers")
    suspend fun getProviders(
        @Path(encoded = true, value = "prefix") prefix: String,
    ): ProviderV2Response

    @GET("{prefix}/click-to-pay/cards/{cardId}")
    suspend fun getCard(
        @Path(encoded = true, value = "prefix") prefix: String,
        @Path(encoded = true, value = "cardId") cardId: String,
    ): MelleNixCard

    @GET("{prefix}/click-to-pay/profiles")
    suspend fun getProfiles(
        @Path(encoded = true, value = "prefix") prefix: String,
    ): ProfileListV2Response

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json;charset=utf-8",
    )
    /**
     * Uses the same URL and body as updateCard; only this call adds the authorisation code and
     * signing order id headers.
     */
    @POST("{prefix}/click-to-pay/cards/{cardId}/enrolments")
    suspend fun enrolCard(
        @Path(encoded = true, value = "prefix") prefix: String,
        @Path(encoded = true, value = "cardId") cardId: String,
        @Header("X-Cydalia-Authorisation-code") authorisationCode: String,
        @Header("X-Cydalia-Signing-Order-Id") signingOrderId: String,
        @Body body: CardEnrolmentRequestBody,
    ): Response<Unit>

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json;charset=utf-8",
    )
    /**
     * Shares enrolCard's POST URL and body but sends neither authorisation nor signing header.
     */
    @POST("{prefix}/click-to-pay/cards/{cardId}/enrolments")
    suspend fun updateCard(
        @Path(encoded = true, value = "prefix") prefix: String,
        @Path(encoded = true, value = "cardId") cardId: String,
        @Body body: CardEnrolmentRequestBody,
    ): Response<Unit>

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json;charset=utf-8",
    )
    @PUT("{prefix}/click-to-pay/profiles/{profileId}")
    suspend fun updateProfile(
        @Path(encoded = true, value = "prefix") prefix: String,
        @Path(encoded = true, value = "profileId") profileId: String,
        @Header("X-Cydalia-Authorisation-code") authorisationCode: String,
        @Header("X-Cydalia-Signing-Order-Id") signingOrderId: String,
    ): Response<Unit>

    @DELETE("{prefix}/click-to-pay/cards")
    suspend fun deleteCard(
        @Path(encoded = true, value = "prefix") prefix: String,
        @Query("provider_id") providerId: String,
        @Query("src_card_id") srcCardId: String,
    ): Response<Unit>

    /**
     * Fetches the whole card collection under prefix, with no card id, parsed as
     * CardEnrolmentsResponse.
     */
    @GET("{prefix}/click-to-pay/cards")
    suspend fun getCardEnrolments(
        @Path(encoded = true, value = "prefix") prefix: String,
    ): CardEnrolmentsResponse

    @Headers(
        "Accept: application/json",
        "Content-Type: application/json;charset=utf-8",
    )
    /**
     * Sends the same PUT as updateProfile, without the signing headers.
     */
    @PUT("{prefix}/click-to-pay/profiles/{profileId}")
    suspend fun syncProfile(
        @Path(encoded = true, value = "prefix") prefix: String,
        @Path(encoded = true, value = "profileId") profileId: String,
    ): Response<Unit>
}
