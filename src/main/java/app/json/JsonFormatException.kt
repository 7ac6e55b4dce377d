package app.json

/** Thrown when a JSON value does not have the form its reader expects. */
class JsonFormatException(message: String, cause: Throwable? = null) : Exception(message, cause)
