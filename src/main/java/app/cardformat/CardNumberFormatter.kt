package app.cardformat

import androidx.compose.ui.text.AnnotatedString

/**
 * Groups a card number for display: the digits of [number] split into groups of the sizes in
 * [format] (the last size repeats for any digits left), joined by [separator]. Non-digits are
 * dropped first, so "1234 5678 9012 3456" with [4, 4, 4, 4] and " " gives the same grouping.
 */
object CardNumberFormatter {

    /** Four groups of four, the common 16-digit layout. */
    @JvmField
    val DEFAULT_FORMAT: List<Int> = listOf(4, 4, 4, 4)

    @JvmStatic
    fun format(number: String, format: List<Int>, separator: String): AnnotatedString {
        val digits = number.filter { it.isDigit() }
        val sizes = format.filter { it > 0 }.ifEmpty { DEFAULT_FORMAT }
        val groups = ArrayList<String>()
        var start = 0
        var index = 0
        while (start < digits.length) {
            val size = sizes[minOf(index, sizes.size - 1)]
            val end = minOf(start + size, digits.length)
            groups.add(digits.substring(start, end))
            start = end
            index++
        }
        return AnnotatedString(groups.joinToString(separator))
    }
}
