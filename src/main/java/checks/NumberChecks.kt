package checks

import checkdigit.hasValidReference

/**
 * Number checks.
 */
object NumberChecks {

    /** True when [number] is a string of digits whose last digit is its Luhn (modulus 10) check digit. */
    @JvmStatic
    fun isValidNumber(number: String): Boolean = hasValidReference(number)
}
