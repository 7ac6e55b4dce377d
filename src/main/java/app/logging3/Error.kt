package app.logging3

/**
 * An error of the data collection, as reported with the collected data: [code] names what went
 * wrong (for example "a105" for missing permissions) and [message] tells the details, empty when
 * there are none.
 */
data class Error(
    val code: String,
    val message: String
) {
    /** The [message], as the packed error's text entry reads it. */
    fun textValue(): String = message

    /** The [code], as the packed error's code entry reads it. */
    fun value(): String = code
}
