package state

/** How an enrolment ended, under the name the enrolment sheets use; see [mellenix.status.ResultStatus]. */
typealias ResultStatus = mellenix.status.ResultStatus
