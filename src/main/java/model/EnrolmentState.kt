package model

/** The trusted-application enrolment state, under the name its callers import. */
typealias EnrolmentState = auth.trustedapps.model.EnrolmentState
