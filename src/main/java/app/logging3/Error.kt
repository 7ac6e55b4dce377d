package app.logging3

/**
 * An error of the data collection, as reported with the collected data: [code] names what went
 * wrong (for example "a105" for missing permissions) and [message] tells the details, empty when
 * there are none.
 */
data class Error(
    val code: String,
    val message: String
)
