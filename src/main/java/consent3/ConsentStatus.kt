package consent3

/** The answers a consent can have are the ones of [Acceptance.ConsentStatus]. */
typealias ConsentStatus = Acceptance.ConsentStatus
