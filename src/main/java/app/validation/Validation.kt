package app.validation

/** Argument checks that fail with IllegalArgumentException naming the argument. */
object Validation {

    /**
     * Requires [value] to hold from [min] to [max] characters; a null value counts as empty.
     * @throws IllegalArgumentException naming [name] otherwise.
     */
    @JvmStatic
    fun requireLength(min: Int, max: Int, value: String?, name: String) {
        val length = value?.length ?: 0
        require(length in min..max) {
            "$name must be $min to $max characters long, was $length"
        }
    }
}
