package app.wearables

import app.common.features.FeatureFlags
import app.common.features.ServiceType
import nb.common.config.FeatureFlag
import selnelio.VerifyWearableRequest
import selnelio.WearablesTokenList

class WearablesRepository(
  val wearablesApi: WearablesApi,
  private val wearablesCache: WearablesCache,
  features: FeatureFlags
) : WearablesService {
  /**
   * The prefix is chosen once per instance; changing CLICK_TO_PAY_V2 later does not affect it.
   */
  val signingPathPrefix = if (features.isEnabled(FeatureFlag.CLICK_TO_PAY_V2)) {
    ServiceType.toPath(ServiceType.WEARABLES_V2)
  } else {
    ServiceType.toPath(ServiceType.WEARABLES)
  }

  /**
   * Creates a card token via WebAPI
   * @return signing id taken from the response header
   */
  override fun createCardToken(cardId: String, signedTokenRef: String): S8.w_2<String> =
    VerifyWearableRequest(signedTokenRef)
      .let { wearablesApi.postSignedToken(signingPathPrefix, cardId, it) }
      .let { S8.n_2(it, ConflictResponseCheck) }
      .j(SigningRequiredIdMapper)
      .let { S8.w_2(it, E8.b_2.a()) }

  /**
   * Request a WebAPI to confirm a token signing
   * @return No data is expected, just confirmation of the call result
   */
  override fun confirmSigning(
    cardId: String,
    signedTokenRef: String,
    authorisationCode: String,
    signingOrderId: String
  ): N8.s_2 =
    VerifyWearableRequest(signedTokenRef)
      .let {
        wearablesApi.postAuthorizedToken(
          prefix = signingPathPrefix,
          cardId = cardId,
          authorisationCode = authorisationCode,
          signingOrderId = signingOrderId,
          signedTokenRef = it
        )
      }
      .let { S8.n_2(it, NoContentResponseCheck) }
      .let { S8.q_2(it, ToUnitMapper) }
      .let { N8.s_2(it, E8.b_2.a()) }

  /**
   * Get list of the card's tokens.
   * @param update If cached list should be updated
   */
  override fun getCardTokenSubject(cardId: String, update: Boolean): d9.f_2<WearablesTokenList> {
    // A new value is created and cached when none is cached, the cached one is flagged or an update is requested
    val apiCall = { S8.w_2(wearablesApi.getTokens(signingPathPrefix, cardId), E8.b_2.a()) }
    // This map is shared through WearablesCache and cleared on logout or agreement switch.
    val cardSubjects = wearablesCache.cardSubjects
    var tokenCachedValue = cardSubjects[cardId]
    // Parsed as (cached and v()) or update, so update alone always discards the entry.
    if (tokenCachedValue != null && tokenCachedValue.v() || update) {
      cardSubjects.remove(cardId)
      tokenCachedValue = null
    } else {
      tokenCachedValue = cardSubjects[cardId]
    }
    if (tokenCachedValue == null) {
      tokenCachedValue = d9.f_2()
      cardSubjects[cardId] = tokenCachedValue
      // The subject is cached before the call is attached, so later calls for this card get the
      // same subject.
      apiCall().a(tokenCachedValue)
    }

    return tokenCachedValue
  }
}
