/*
 * Requests drafts for the current card and applies only the first one; an empty list or any
 * failure sets the draft state to error.
 */
package app.enrolment

import kotlinx.coroutines.flow.update
import enrolment.DraftState
import mellenix.enrolment2.EnrolmentDraftsResponse

internal suspend fun EnrolmentViewModel.fetchEnrolmentDraft() {
    try {
        // This replaces the whole user state, so its other fields return to their defaults.
        userState.update { UserState(draftState = DraftState.LOADING) }
        val cardId = cardDataState.value.id
        val response = enrolmentService.requestToken(cardId) as EnrolmentDraftsResponse
        if (response.enrolmentDrafts.isNotEmpty()) {
            applyDraft(response.enrolmentDrafts[0])
        } else {
            throw RuntimeException("No enrolment draft returned from API")
        }
    } catch (e: Throwable) {
        e.message
        userState.update { UserState(draftState = DraftState.ERROR) }
    }
}
