/*
 * Loads card enrolments and replaces the card flow state with them; a failure leaves that state
 * unchanged.
 */
package app.enrolment

import kotlinx.coroutines.flow.update

internal suspend fun EnrolmentViewModel.getBadgeState() {
    try {
        val response = enrolmentService.loadCardEnrolments()
        cardFlowState.update { AllCardEnrolmentsState(cardListResponse = response) }
    } catch (e: Throwable) {
        e.message
    }
}
