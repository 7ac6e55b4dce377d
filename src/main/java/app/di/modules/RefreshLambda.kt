/*
 * Reloads enrolment for the current card id through owner.loadEnrolment with refresh set to false;
 * any exception is caught and not rethrown.
 */
package app.di.modules

import kotlinx.coroutines.CoroutineScope

internal class RefreshLambda(
    private val owner: DisputeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            val cardId = owner.cardInfo.value.id
            owner.loadEnrolment(cardId = cardId, refresh = false)
        }.onFailure {
            it.message
        }
    }
}
