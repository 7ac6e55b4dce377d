package app.credentials

/** The aggregation backend's model under the package these callers import: see [credentials.AuthorisationResult]. */
typealias AuthorisationResult = credentials.AuthorisationResult
