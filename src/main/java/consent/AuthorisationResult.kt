package consent

/** Enrolment and consent at the aggregation partner; see [credentials.AuthorisationResult]. */
typealias AuthorisationResult = credentials.AuthorisationResult
