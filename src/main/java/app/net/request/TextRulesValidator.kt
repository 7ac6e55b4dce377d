/*
 * Applies four independent rules to a string: non-empty, maximum length, a prefix regex, and a
 * forbidden first character. Each failure fires its optional callback and clears valid, and every
 * rule runs even after an earlier failure. The validator reads all settings from a Builder once,
 * in its constructor. The Builder's secondary constructor copies them back from an existing
 * validator so a modified copy can be built.
 */
package app.net.request

import app.analytics2.InsetsMarginListener
import validation3.BaseValidator

class TextRulesValidator(b: Builder) :
    BaseValidator<String>() {
    private val maxLength: Int = b.maxLength
    private val prefix: String? = b.prefix
    private val forbiddenStartPattern: String? = b.forbiddenStartPattern
    private val onTooLong: (() -> Unit)? = b.onTooLong
    private val onPrefixMismatch: (() -> Unit)? = b.onPrefixMismatch
    private val onForbiddenStart: (() -> Unit)? = b.onForbiddenStart
    private val onEmpty: (() -> Unit)? = b.onEmpty


    override fun check(value: String) {

        if (value.length == 0) {
            if (onEmpty != null)
                onEmpty()
            valid = false
        }
        // A maxLength of 0 or less disables this rule; with 10, an 11-character value fails.
        if (maxLength > 0 && maxLength < value.length) {
            if (onTooLong != null)
                onTooLong()
            valid = false
        }

        // If no prefix is set, then it's considered a match
        var matchPrefix: Boolean? = true
        if (prefix != null && prefix.length != 0) {
            var pPrefix = prefix
            // A '+' is appended unless the prefix already ends with one, so "[A-Z]" is applied as
            // "[A-Z]+".
            if (prefix[prefix.length - 1] != '+')
                pPrefix += '+'

            matchPrefix = InsetsMarginListener.regexMatches(pPrefix, value)
            if (!matchPrefix!!) {
                if (onPrefixMismatch != null)
                    onPrefixMismatch()
                valid = false
            }
        }

        if (forbiddenStartPattern != null && forbiddenStartPattern.length != 0) {
            if (value.length > 0) {
                val startChar =
                    value.substring(0, 1) // Only the first char is checked
                // Regex.matches needs the whole one-character string to match, so the pattern
                // should describe a single character; "[0-9]" rejects "1abc".
                if (Regex(forbiddenStartPattern).matches(startChar)) {
                    if (onForbiddenStart != null)
                        onForbiddenStart()
                    valid = false
                }
            }
        }
    }

    class Builder() : BaseValidator.Builder<Builder, TextRulesValidator, String>() {
        var maxLength: Int = 0
        var prefix: String? = null
        var forbiddenStartPattern: String? = null
        var onTooLong: (() -> Unit)? = null
        var onPrefixMismatch: (() -> Unit)? = null
        var onForbiddenStart: (() -> Unit)? = null
        var onEmpty: (() -> Unit)? = null

        /**
         * Copies every setting and callback from an existing validator so a modified copy can be
         * built from it.
         */
        constructor(validator: TextRulesValidator) : this() {
            maxLength = validator.maxLength
            prefix = validator.prefix
            forbiddenStartPattern = validator.forbiddenStartPattern
            onTooLong = validator.onTooLong
            onPrefixMismatch = validator.onPrefixMismatch
            onForbiddenStart = validator.onForbiddenStart
            onEmpty = validator.onEmpty
        }

        /**
         * The constructor reads the builder's values once, so later builder changes do not affect
         * validators already created.
         */
        override fun createValidator(): TextRulesValidator {
            return TextRulesValidator(this)
        }
    }

}
