package app.consent3

/** The user's answer to a consent under the name these callers import: see [consent3.Acceptance]. */
typealias ConsentAcceptance = consent3.Acceptance
