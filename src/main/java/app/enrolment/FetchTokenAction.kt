/*
 * Refetches enrolment for the current card, passing false, and catches any error.
 */
package app.enrolment

internal suspend fun EnrolmentViewModel.refreshEnrolment() {
    try {
        val cardId = cardDataState.value.id
        fetchEnrolment(cardId, false)
    } catch (e: Throwable) {
        e.message
    }
}
