package failures

/** Thrown when a service the app asked for cannot be reached or is switched off. */
class ServiceUnavailableException : Exception()
