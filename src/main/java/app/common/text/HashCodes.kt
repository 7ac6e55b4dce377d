package app.common.text

/**
 * One step of a field-by-field hash code for a String field: adds the string's hash to the running
 * hash, then multiplies by the given factor, ready for the next field.
 */
object HashCodes {

    @JvmStatic
    fun mixString(value: String, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor
}
