package validation3

/**
 * Checks a value of type [T].
 */
interface Validator<T> {

    /**
     * Returns true when [value] is valid.
     */
    fun validate(value: T): Boolean
}
