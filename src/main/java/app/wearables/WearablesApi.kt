package app.wearables

import selnelio.VerifyWearableRequest
import selnelio.WearablesTokenList

/** Implement required web API methods here */
interface WearablesApi {
  /**
   * Both token posts use this path; postAuthorizedToken differs only by the authorisation code and
   * signing order id headers.
   */
  @Pr.n_2("{prefix}/wearables/cards/{card-id}/tokens")
  @Pr.k(
    "Content-Type: application/json",
    "Accept-Encoding: identity"
  )
  fun postSignedToken(
    @Pr.s_2(value = "prefix", encoded = true) prefix: String,
    @Pr.s_2(value = "card-id", encoded = true) cardId: String,
    @Pr.a_2 signedTokenRef: VerifyWearableRequest
  ): F8.n_2<Lr.B_2<Void>>

  @Pr.n_2("{prefix}/wearables/cards/{card-id}/tokens")
  @Pr.k(
    "Content-Type: application/json",
    "Accept-Encoding: identity"
  )
  fun postAuthorizedToken(
    @Pr.s_2(value = "prefix", encoded = true) prefix: String,
    @Pr.s_2(value = "card-id", encoded = true) cardId: String,
    @Pr.i_2("X-Cydalia-Authorisation-code") authorisationCode: String,
    @Pr.i_2("X-Cydalia-Signing-Order-Id") signingOrderId: String,
    @Pr.a_2 signedTokenRef: VerifyWearableRequest
  ): F8.n_2<Lr.B_2<Void>>

  /**
   * Same path as the token posts, used to read the card's token list.
   */
  @Pr.f_2("{prefix}/wearables/cards/{card-id}/tokens")
  @Pr.k("Content-Type: application/json")
  fun getTokens(
    @Pr.s_2(value = "prefix", encoded = true) prefix: String,
    @Pr.s_2(value = "card-id", encoded = true) cardId: String
  ): F8.n_2<WearablesTokenList>
}
