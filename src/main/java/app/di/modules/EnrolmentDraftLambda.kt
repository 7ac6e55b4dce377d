/*
 * Loads the enrolment draft for the current card: it marks draftState LOADING, fetches the drafts
 * from the repository and applies the first one through DisputeViewModel.applyDraft. Any failure
 * is reported through reportFailure, and draftState is left at ERROR.
 */
package app.di.modules

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import app.di.modules.DisputeViewModel.LoadState

internal class EnrolmentDraftLambda(
    private val owner: DisputeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            owner.draftState.update {
                DisputeViewModel.EnrolmentDraftState(LoadState.LOADING)
            }
            val cardId = owner.cardInfo.value.id
            val response = owner.repository.fetchEnrolmentDrafts(cardId)
            // An empty draft list is turned into an exception, so it takes the same error path as
            // a failed request.
            val draft = response.enrolmentDrafts.firstOrNull()
                ?: throw RuntimeException("No enrolment draft returned from API")
            DisputeViewModel.applyDraft(owner, draft)
        }.onFailure { throwable ->
            throwable.message
            owner.reportFailure(state = LoadState.ERROR, throwable = throwable)
            owner.draftState.update {
                DisputeViewModel.EnrolmentDraftState(LoadState.ERROR)
            }
        }
    }
}
