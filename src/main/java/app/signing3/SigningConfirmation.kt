package app.signing3

/** The signed order's key and reference, as the agreement signature endpoints take them. */
typealias SigningConfirmation = app.signing5.SigningConfirmation
