package validation3

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle
import java.util.Locale

object IdNumberValidators {

    private val ID_WEIGHTS_1 = intArrayOf(3, 7, 6, 1, 8, 9, 4, 5, 2)
    private val ID_WEIGHTS_2 = intArrayOf(5, 4, 3, 2, 7, 6, 5, 4, 3, 2)

    @JvmStatic
    fun isValidTaxId(numberString: String): Boolean {
        if (numberString.length != 11) return false
        val number = numberString.toCharArray().map { Character.getNumericValue(it) }.toIntArray()

        // first control digit over the first nine digits
        var test1 = 11 - ((0 until 9).fold(0) { acc, i -> acc + ID_WEIGHTS_1[i] * number[i] } % 11)
        // Remainder 0 gives 11, which maps to 0. Remainder 1 gives 10, which no digit can hold, so
        // the number fails.
        if (test1 == 11) test1 = 0
        if (test1 == 10 || test1 != number[9]) return false

        // second control digit over the first nine digits and the first control digit
        val sum2 = (0 until 9).fold(0) { acc, i -> acc + ID_WEIGHTS_2[i] * number[i] }
        // The last weight, 2, applies to the first control digit.
        var test2 = 11 - ((ID_WEIGHTS_2[9] * test1 + sum2) % 11)
        if (test2 == 11) test2 = 0

        return test2 != 10 && test2 == number[10]
    }

    @JvmStatic
    fun isValidIdNumber(id: String): Boolean {
        return try {
            // Accepts ten or twelve digits with an optional sign. No match makes !! throw, and an
            // empty check digit throws in toInt; both give false.
            val match = "^(\\d{2})?(\\d{2})(\\d{2})(\\d{2})([-+])?(\\d{3})(\\d?)$".toRegex().matchEntire(id)!!
            val groups = match.destructured.toList()
            // Group 1, the century, is skipped, so only the two-digit year is checked.
            val (_, year, month, day) = groups
            val seq = groups[5]
            val check = groups[6]

            // calculating Luhn algo check
            val dateString = "$year$month$day$seq"
            // Weights alternate 2, 1, 2, ... and a product over 9 loses 9, so 7 becomes 14 and
            // then 5.
            val digitSum = dateString
                    .mapIndexed { index, c -> Character.getNumericValue(c).times(2 - (index % 2)).let { if (it > 9) it - 9 else it } }
                    .sum()

            // the Luhn result must equal the check digit; the day may also be offset by 60
            if (digitSum * 9 % 10 == check.toInt()) {
                // For a day of 60 or less, subtracting 60 gives zero or a negative value, which
                // fails to parse.
                isValidDate(year.toInt(), month.toInt(), day.toInt()) || isValidDate(year.toInt(), month.toInt(), day.toInt() - 60)
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    private fun isValidDate(year: Int, month: Int, day: Int): Boolean =
        try {
            // "uu" reads the year as 2000–2099. An impossible field or date throws and yields false.
            LocalDate.parse(
                String.format(Locale.ROOT, "%02d-%02d-%02d", year, month, day),
                DateTimeFormatter.ofPattern("uu-MM-dd").withResolverStyle(ResolverStyle.STRICT)
            )
            true
        } catch (e: Exception) {
            false
        }

}
