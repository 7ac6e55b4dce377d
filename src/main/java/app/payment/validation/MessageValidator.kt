package app.payment.validation

/**
 * Checks a payment message character by character: each character must match [pattern] (the
 * market's allowed characters) or [separator] (the market's separators). An empty message calls
 * onEmpty; a message longer than maxLength (0 for no limit) calls onTooLong.
 */
class MessageValidator private constructor(builder: Builder) {

    private val pattern: Regex? = builder.pattern?.let { Regex(it) }
    private val separator: Regex? = builder.separator?.let { Regex(it) }
    private val maxLength = builder.maxLength
    private val onEmpty = builder.onEmpty
    private val onTooLong = builder.onTooLong

    /** True when [message] is not empty, not too long and holds only allowed characters and separators. */
    fun matches(message: String?): Boolean {
        if (message.isNullOrEmpty()) {
            onEmpty?.invoke()
            return false
        }
        if (maxLength > 0 && message.length > maxLength) {
            onTooLong?.invoke()
            return false
        }
        return message.all { char ->
            val text = char.toString()
            pattern?.matches(text) == true || separator?.matches(text) == true
        }
    }

    class Builder {
        var pattern: String? = null
            private set
        var separator: String? = null
            private set
        var maxLength = 0
            private set
        var onEmpty: (() -> Unit)? = null
            private set
        var onTooLong: (() -> Unit)? = null
            private set

        /** The allowed characters, as a regular expression that one character must match. */
        fun setPattern(pattern: String) = apply { this.pattern = pattern }

        /** The separators allowed between words, as a regular expression that one character must match. */
        fun setSeparator(separator: String) = apply { this.separator = separator }

        fun setMaxLength(maxLength: Int) = apply { this.maxLength = maxLength }

        fun setOnEmpty(callback: () -> Unit) = apply { onEmpty = callback }

        fun setOnTooLong(callback: () -> Unit) = apply { onTooLong = callback }

        fun build() = MessageValidator(this)
    }
}
