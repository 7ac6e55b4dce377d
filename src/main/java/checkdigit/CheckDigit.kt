package checkdigit

/**
 * True when [digits] is a non-empty string of digits whose last digit is its Luhn (modulus 10)
 * check digit, as on OCR references and OCR amounts.
 */
fun hasValidReference(digits: String): Boolean {
    if (digits.isEmpty() || !digits.all { it in '0'..'9' }) return false
    var sum = 0
    // Walking from the right, every second digit (starting with the one before the check digit)
    // is doubled, and a two-digit product counts as the sum of its digits.
    for ((position, char) in digits.reversed().withIndex()) {
        var value = char - '0'
        if (position % 2 == 1) {
            value *= 2
            if (value > 9) value -= 9
        }
        sum += value
    }
    return sum % 10 == 0
}
