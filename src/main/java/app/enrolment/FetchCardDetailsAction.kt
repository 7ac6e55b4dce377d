/*
 * Loads enrolment state from the service and applies it, catching any thrown error.
 */
package app.enrolment

internal suspend fun EnrolmentViewModel.fetchContractRuleInfo() {
    try {
        val rules = enrolmentService.loadState()
        applyEnrolmentInfo(rules)
    } catch (e: Throwable) {
        e.message
    }
}
