package app.signing3

/** The signing order that a new agreement signature must be signed through. */
typealias SigningOrder = app.agreement.SigningOrder
