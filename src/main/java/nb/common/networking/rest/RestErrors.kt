package nb.common.networking.rest

/**
 * Turns a failed request into the text shown to the user. The failure is read as a
 * [ServiceError] (see [ServiceError.from]); the message is its error description.
 */
object RestErrors {

    @JvmStatic
    fun from(error: Throwable): RestError = RestError(ServiceError.from(error))

    /** One failure as [from] reads it. */
    class RestError(val serviceError: ServiceError) {
        /** The server's error description, or the failure's own message for network failures. */
        val userMessage: String?
            get() = serviceError.errorDescription
    }
}
