package enrolment

/** The partner enrolment status; the same class as [credentials.AuthorisationResult]. */
typealias AuthorisationResult = credentials.AuthorisationResult
