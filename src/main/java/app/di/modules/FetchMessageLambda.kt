/*
 * Fetches the signing requirement id for the current card id, card type and accepted policies. It
 * stores that id as nasaSigningOrderId in the owner's dispute state with status LOADING, and
 * returns it.
 */
package app.di.modules

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

internal class FetchMessageLambda(
    private val owner: DisputeViewModel,
) : suspend (CoroutineScope) -> String {
    /**
     * Any throwable, whether from the request or from the state update, yields an empty string,
     * and a null id also becomes an empty string, so callers always get a non-null String.
     */
    override suspend fun invoke(scope: CoroutineScope): String = try {
        val messageId = owner.repository.fetchSigningRequirementId(
            cardId = owner.cardInfo.value.id,
            cardType = owner.disputeState.value.enrolledCardPart,
            acceptedPolicies = owner.providerState.value.policies,
        )
        runCatching {
            owner.disputeState.update { state ->
                DisputeViewModel.DisputeState(
                    status = DisputeViewModel.Status.LOADING,
                    nasaSigningOrderId = messageId.orEmpty(),
                    signingToken = "",
                    enrolledCardPart = owner.disputeState.value.enrolledCardPart,
                )
            }
            messageId.orEmpty()
        }.getOrElse {
            it.message
            ""
        }
    } catch (error: Throwable) {
        error.message
        ""
    }
}
