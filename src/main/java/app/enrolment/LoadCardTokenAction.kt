/*
 * Starts signing for the current card and enrolled card part, stores the token in state as sign,
 * and returns it, or an empty string on failure.
 */
package app.enrolment

import kotlinx.coroutines.flow.update

internal suspend fun EnrolmentViewModel.loadCardToken(): String =
    try {
        val cardId = cardDataState.value.id
        val cardType = policyState.value.enrolledCardPart
        val token = enrolmentService.startSigningEnrolment(
            cardId,
            cardType,
            EnrolmentViewModel.ACCEPTED_POLICIES
        )
        // Auth is cleared, while the enrolled card part is kept.
        policyState.update {
            EnrollingState(
                loading = ApplicationData.LOADING,
                sign = token,
                auth = "",
                enrolledCardPart = policyState.value.enrolledCardPart
            )
        }
        token
    } catch (e: Throwable) {
        e.message
        ""
    }
