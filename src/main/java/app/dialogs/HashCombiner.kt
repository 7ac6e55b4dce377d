package app.dialogs

/**
 * One step of a field-by-field hash code: adds a Boolean field's hash to the running hash, then
 * multiplies by the given factor (31 in every caller), ready for the next field.
 */
object HashCombiner {

    @JvmStatic
    fun combineBoolean(hash: Int, factor: Int, value: Boolean): Int = (hash + value.hashCode()) * factor

    /** The same step under the name some models use. */
    @JvmStatic
    fun combine(hash: Int, factor: Int, value: Boolean): Int = combineBoolean(hash, factor, value)

    /** The same step under the name some models use. */
    @JvmStatic
    fun e(hash: Int, factor: Int, value: Boolean): Int = combineBoolean(hash, factor, value)

    /** The same step under the name some models use. */
    @JvmStatic
    fun safeHashOf(hash: Int, factor: Int, value: Boolean): Int = combineBoolean(hash, factor, value)
}
