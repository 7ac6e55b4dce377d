package app.common.flow

import checkdigit.hasValidReference

/**
 * True when the last digit of [number] is its Luhn (modulus 10) check digit, as on bankgiro and
 * plusgiro numbers.
 */
fun isValidChecksum(number: String): Boolean = hasValidReference(number)
