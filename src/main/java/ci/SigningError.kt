package ci

import i7.b_2

/**
 * Only error and errorReason are required; httpStatus defaults to 400.
 */
data class SigningError(
    @b_2("error")
    val error: String,
    @b_2("error_description")
    val errorDescription: String = "",
    @b_2("error_reason")
    val errorReason: String,
    @b_2("http_status")
    val httpStatus: Int = 400
)
