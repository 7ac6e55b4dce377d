/*
 * Validates an optional string built through DefaultBuilder: null or blank input fails first, then
 * an optional first-character regex, then the whole-text regex held by BaseValidator, then the
 * minimum and maximum length. Each failure calls its own no-argument callback and clears valid,
 * and only the first failing rule reports. The builder's settings are copied into private fields
 * at construction, so later changes to the builder don't reach a built validator.
 */
package validation3

class TextValidator(builder: DefaultBuilder) : BaseValidator<String?>() {

    private val firstCharPattern = builder.firstCharPattern
    private val minLength = builder.minLength
    private val maxLength = builder.maxLength
    private val trimInput = builder.trimInput
    private val onBlank = builder.onBlank
    private val onTooShort = builder.onTooShort
    private val onTooLong = builder.onTooLong
    private val onPatternMismatch = builder.onPatternMismatch
    private val onFirstCharMismatch = builder.onFirstCharMismatch

    init {
        setPattern(builder.pattern)
    }

    override fun check(value: String?) {
        // Any character up to ' ' counts as whitespace here, so "  \t" is blank whatever trimInput
        // says.
        if (value == null || value.trim { it <= ' ' }.isEmpty()) {
            onBlank?.invoke()
            valid = false
        } else {
            // Trimming only affects the first-character test; the pattern and length tests below
            // use the untrimmed value.
            val trimmed = if (trimInput) value.trim { it <= ' ' } else value
            firstCharPattern?.let {
                // The value is non-blank here, so the text has at least one character for
                // substring.
                if (!it.toRegex().matches(trimmed.substring(0, 1))) {
                    onFirstCharMismatch?.invoke()
                    valid = false
                    // Returns early, so no pattern or length callback fires after a
                    // first-character mismatch.
                    return
                }
            }
            if (!matches(value)) {
                onPatternMismatch?.invoke()
                valid = false
            } else if (minLength > 0 && value.length < minLength) {
                onTooShort?.invoke()
                valid = false
            } else if (maxLength > 0 && value.length > maxLength) {
                onTooLong?.invoke()
                valid = false
            }
        }
    }

    /**
     * B is the concrete builder type, so the chained setters return it and callers need no casts.
     */
    abstract class TextValidatorBuilder<B : TextValidatorBuilder<B>> : Builder<B, TextValidator, String?>() {

        var firstCharPattern: String? = null
        var pattern: String? = null

        var minLength = 0
        var maxLength = 0
        var trimInput = false

        var onBlank: (() -> Unit)? = null
        var onTooShort: (() -> Unit)? = null
        var onTooLong: (() -> Unit)? = null
        var onPatternMismatch: (() -> Unit)? = null
        var onFirstCharMismatch: (() -> Unit)? = null

        /**
         * Unlike firstCharacter, this setter returns Unit and can't be chained.
         */
        fun withFirstCharPattern(firstCharPattern: String?) {
            this.firstCharPattern = firstCharPattern
        }

        fun withPattern(pattern: String?) {
            this.pattern = pattern
        }

        // Chained setters; each returns the builder.

        @Suppress("UNCHECKED_CAST")
        fun maxLength(maxLength: Int): B = apply { this.maxLength = maxLength } as B

        @Suppress("UNCHECKED_CAST")
        fun minLength(minLength: Int): B = apply { this.minLength = minLength } as B

        /** [pattern] is the regex the whole text must match. */
        @Suppress("UNCHECKED_CAST")
        fun allowedCharacters(pattern: String?): B = apply { this.pattern = pattern } as B

        /** [pattern] is the regex the first character must match. */
        @Suppress("UNCHECKED_CAST")
        fun firstCharacter(pattern: String?): B = apply { firstCharPattern = pattern } as B

        @Suppress("UNCHECKED_CAST")
        fun onEmpty(callback: () -> Unit): B = apply { onBlank = callback } as B

        @Suppress("UNCHECKED_CAST")
        fun onTooShort(callback: () -> Unit): B = apply { onTooShort = callback } as B

        @Suppress("UNCHECKED_CAST")
        fun onTooLong(callback: () -> Unit): B = apply { onTooLong = callback } as B

        @Suppress("UNCHECKED_CAST")
        fun onInvalidCharacters(callback: () -> Unit): B = apply { onPatternMismatch = callback } as B

        @Suppress("UNCHECKED_CAST")
        fun onInvalidFirstCharacter(callback: () -> Unit): B = apply { onFirstCharMismatch = callback } as B
    }

    class DefaultBuilder : TextValidatorBuilder<DefaultBuilder>() {

        init {
            trimInput = true
        }

        override fun createValidator(): TextValidator {
            return TextValidator(this)
        }

    }

}
