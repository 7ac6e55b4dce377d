package inputconfig

/**
 * Formats the character counter of an input field. For example, 12 of 140 gives "12/140"; with no
 * limit (a max below 0) only the length is shown.
 */
open class CounterFormat {
    open fun format(length: Int, max: Int): String = if (max < 0) "$length" else "$length/$max"
}
