package app.wearables

import selnelio.VerifyWearableRequest
import selnelio.WearablesTokenList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.Response

/** Implement required web API methods here */
interface WearablesApi {
  /**
   * Both token posts use this path; postAuthorizedToken differs only by the authorisation code and
   * signing order id headers.
   */
  @PATCH("{prefix}/wearables/cards/{card-id}/tokens")
  @Headers(
    "Content-Type: application/json",
    "Accept-Encoding: identity"
  )
  fun postSignedToken(
    @Path(value = "prefix", encoded = true) prefix: String,
    @Path(value = "card-id", encoded = true) cardId: String,
    @Body signedTokenRef: VerifyWearableRequest
  ): F8.n_2<Response<Void>>

  @PATCH("{prefix}/wearables/cards/{card-id}/tokens")
  @Headers(
    "Content-Type: application/json",
    "Accept-Encoding: identity"
  )
  fun postAuthorizedToken(
    @Path(value = "prefix", encoded = true) prefix: String,
    @Path(value = "card-id", encoded = true) cardId: String,
    @Header("X-Cydalia-Authorisation-code") authorisationCode: String,
    @Header("X-Cydalia-Signing-Order-Id") signingOrderId: String,
    @Body signedTokenRef: VerifyWearableRequest
  ): F8.n_2<Response<Void>>

  /**
   * Same path as the token posts, used to read the card's token list.
   */
  @GET("{prefix}/wearables/cards/{card-id}/tokens")
  @Headers("Content-Type: application/json")
  fun getTokens(
    @Path(value = "prefix", encoded = true) prefix: String,
    @Path(value = "card-id", encoded = true) cardId: String
  ): F8.n_2<WearablesTokenList>
}
