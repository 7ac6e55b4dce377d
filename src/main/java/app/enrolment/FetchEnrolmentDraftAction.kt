package app.enrolment

import kotlinx.coroutines.flow.update
import draft.DraftState

internal suspend fun EnrolmentViewModel.fetchEnrolmentDraft() {
    try {
        // Set first so every failure below, including an empty list, ends in ERROR.
        enrolmentDraftState.update { EnrolmentDraftState(draftState = DraftState.LOADING) }
        val cardId = cardDataState.value.cardId
        val response = enrolmentService.requestToken(cardId)
        if (response.enrolmentDrafts.isNotEmpty()) {
            // Only the first draft is applied; any others are ignored.
            applyDraft(response.enrolmentDrafts[0])
        } else {
            throw RuntimeException("No enrolment draft returned from API")
        }
    } catch (e: Throwable) {
        e.message
        enrolmentDraftState.update { EnrolmentDraftState(draftState = DraftState.ERROR) }
    }
}
