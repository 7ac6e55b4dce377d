package app.validation

/**
 * Checks free text the user types into payment forms (messages, notes) for characters that the
 * bank's payment systems accept: letters, digits, spaces and common punctuation.
 */
object InputValidator {

    private val ALLOWED = Regex("^[\\p{L}\\p{N} .,:;!?'\"()+\\-/&%*#@_=\\n]*$")

    /** True when [input] is null, empty or holds only accepted characters. */
    @JvmStatic
    fun isValid(input: CharSequence?): Boolean = input == null || ALLOWED.matches(input)
}
