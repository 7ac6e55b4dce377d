package validation3

class TextValidator(builder: DefaultBuilder) : BaseValidator<String?>() {

    /**
     * Builder values are read once here, so later changes to the builder do not reach this
     * validator.
     */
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
        // Blank means nothing is left after removing characters up to ' ', whatever trimInput
        // says.
        if (value == null || value.trim { it <= ' ' }.isEmpty()) {
            onBlank?.invoke()
            valid = false
        } else {
            // Trimming feeds only the first-character test. The pattern and length checks below
            // use the raw value.
            val trimmed = if (trimInput) value.trim { it <= ' ' } else value
            firstCharPattern?.let {
                // The regex must match the single character whole. Returning skips the pattern and
                // length checks.
                if (!it.toRegex().matches(trimmed.substring(0, 1))) {
                    onFirstCharMismatch?.invoke()
                    valid = false
                    return
                }
            }
            // Checks run in the order pattern, minimum, maximum, and only the first failure's
            // callback runs.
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

        fun withFirstCharPattern(firstCharPattern: String?) {
            this.firstCharPattern = firstCharPattern
        }

        fun withPattern(pattern: String?) {
            this.pattern = pattern
        }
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
