package errors

/** Thrown when a scoped instance is asked for in a scope that has not created it. */
class InstanceNotFoundException(message: String) : IllegalStateException(message)
