/*
 * Enrolment result: either a history with a nullable start date, or one of two singleton outcomes,
 * unavailable or failed.
 */
package app.consent4

import java.time.LocalDate

sealed class EnrolmentState {
    data class EnrolmentHistory(val historyStartDate: LocalDate?) : EnrolmentState() {
        override fun toString() = "Finished(historyStartDate=$historyStartDate)"
    }

    object EnrolmentUnavailable : EnrolmentState()
    object EnrolmentFailed : EnrolmentState()
}
