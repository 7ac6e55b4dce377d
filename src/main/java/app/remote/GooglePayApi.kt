/*
 * Declares the Retrofit endpoints of the Google Pay card flow; each returns an RxJava Completable
 * or Single instead of suspending. Every path starts with a caller-supplied prefix that is
 * inserted without encoding, so a prefix that holds slashes spans several segments. The calls
 * submit verification and activation data, fetch token reference ids for one card or for all
 * cards, look up cards by pan and token reference, and create signing orders for verification or
 * for a given card.
 */
package app.remote

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import app.googlepay.GooglePayEnrolmentRequest
import app.googlepay.GooglePayEnrolmentResponse
import app.googlepay.GooglePaySignRequest
import app.googlepay.GooglePaySigningOrderResponse
import app.googlepay.GooglePayTokenRefIds
import app.googlepay.GooglePayTokenRefIdsResponse
import app.googlepay.GooglePayVerificationDetailsResponse
import app.googlepay.GooglePayVerificationSignRequest
import app.googlepay.GooglePayVerifyActivationRequest

interface GooglePayApi {

    /**
     * Completable: success carries no body, only completion or an error.
     */
    @POST("{prefix}/google-pay/cards/verification_data")
    fun submitVerificationData(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Body request: GooglePayVerifyActivationRequest
    ): Completable

    @POST("{prefix}/google-pay/cards/{card_id}/activation_data")
    fun submitActivationData(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("card_id") cardId: String,
        @Body request: GooglePayEnrolmentRequest
    ): Single<GooglePayEnrolmentResponse>

    /**
     * Per-card lookup of token reference ids, with the card id in the path.
     */
    @GET("{prefix}/google-pay/cards/{card_id}/token_unique_reference_ids")
    fun fetchCardTokenRefIds(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("card_id") cardId: String
    ): Single<GooglePayTokenRefIds>

    /**
     * Returns the token references of all cards in one response.
     */
    @GET("{prefix}/google-pay/cards/token_unique_reference_ids")
    fun fetchTokenRefIds(
        @Path(value = "prefix", encoded = true) prefix: String
    ): Single<GooglePayTokenRefIdsResponse>

    /**
     * Retrofit leaves a null query parameter out of the URL, so pan_reference_id is omitted when
     * panRefId is null, while token_reference_id is always sent.
     */
    @GET("{prefix}/google-pay/cards")
    fun fetchCards(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Query("pan_reference_id") panRefId: String?,
        @Query("token_reference_id") tokenRefId: String
    ): Single<GooglePayVerificationDetailsResponse>

    /**
     * This signing order is keyed by the pan and token references in the body, whereas
     * submitSigning is keyed by the card id in the path.
     */
    @POST("{prefix}/google-pay/cards/verification_signing")
    fun submitVerificationSigning(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Body request: GooglePayVerificationSignRequest
    ): Single<GooglePaySigningOrderResponse>

    @POST("{prefix}/google-pay/cards/{card_id}/signing")
    fun submitSigning(
        @Path(value = "prefix", encoded = true) prefix: String,
        @Path("card_id") cardId: String,
        @Body request: GooglePaySignRequest
    ): Single<GooglePaySigningOrderResponse>

}
