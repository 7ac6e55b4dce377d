package app.logging3

/**
 * The result of collecting one data stream: its [name] (the data type or stream asked for), the
 * collected [data] (null when nothing could be collected) and the [errors] met on the way.
 */
data class ResponseData(
    val name: String,
    val data: Any?,
    val errors: List<Error>?
)
