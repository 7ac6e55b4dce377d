package support

/** Small helpers for building log messages. */
object MessageFormatter {
    /** Appends [value] followed by its [unit] label to [builder] and returns the builder. */
    @JvmStatic
    fun appendUnit(builder: StringBuilder, value: Long, unit: String): StringBuilder =
        builder.append(value).append(unit)
}
