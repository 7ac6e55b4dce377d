package app.mellenix.ui

/** The state of an enrolment result under the name the result screen and its collector use. */
typealias EnrolmentResultState = enrolment.ResultState
