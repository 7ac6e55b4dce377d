package app.errors

/** Thrown when a definition's parameter was not passed; Koin's own exception of that case. */
typealias MissingParameterException = org.koin.core.error.NoParameterFoundException
