/*
 * Runs a configurable series of checks on the input with all whitespace removed: non-blank,
 * minimum length, maximum length, a checksum chosen by checksumType, a regex pattern, and an
 * all-zeros test. Each enabled check that fails fires its optional callback and clears valid.
 * Later checks still run, so one input can fire several callbacks. The Builder mirrors every
 * setting and createValidator copies them into a new instance. The Builder's secondary constructor
 * copies them from an existing validator.
 */
package app.net.request

import app.analytics2.InsetsMarginListener
import java.math.BigInteger
import java.util.Locale
import validation3.BaseValidator

class RuleSetValidator : BaseValidator<String>() {
    private var onTooLong: (() -> Unit)? = null
    private var onChecksumFailed: (() -> Unit)? = null
    private var onPrefixMismatch: (() -> Unit)? = null
    private var onAllZeros: (() -> Unit)? = null
    /**
     * checksumType is public and can be changed after build; 0, 1 and 3 select a branch below, and
     * any other value skips the checksum step.
     */
    var checksumType :Int = 0
    private var requireNonBlank :Boolean = false
    private var minLengthEnabled  :Boolean = false
    private  var maxLengthEnabled  :Boolean = false
    private  var prefixEnabled  :Boolean = false
    private  var rejectAllZeros  :Boolean = false
    /**
     * lengthRangeEnabled gates only the checksum step and reuses minLength and maxLength as its
     * bounds.
     */
    private  var lengthRangeEnabled  :Boolean = false

    private var maxLength  :Int = 0
    private  var minLength  :Int = 0

    private  var onBlank: (() -> Unit)? = null
    private  var onTooShort: (() -> Unit)? = null
    private var prefixPattern: String? = null

    override fun check(value: String) {
        // Whitespace is removed everywhere, so " 12 34 " is checked as "1234", and every later
        // rule uses this normalized string.
        val normalized = value.replace("\\s+".toRegex(), "")
        if (requireNonBlank && normalized.length == 0) {
            onBlank?.invoke()
            valid = false
        }
        if (minLengthEnabled && normalized.length < minLength) {
            onTooShort?.invoke()
            valid = false
        }
        if (maxLengthEnabled && normalized.length > maxLength) {
            onTooLong?.invoke()
            valid = false
        }
        // The checksum runs only for non-empty input whose length lies within
        // minLength..maxLength. This does not depend on minLengthEnabled or maxLengthEnabled.
        if (lengthRangeEnabled && normalized.length > 0) {
            if (minLength <= normalized.length && normalized.length <= maxLength) {
                when (checksumType) {
                    0 -> {
                        // substring(4) throws StringIndexOutOfBoundsException for input shorter
                        // than four characters, so minLength must be at least 4 for this type.
                        val IBAN1 = normalized.substring(4)
                        val IBAN2 = normalized.substring(0, 4)
                        // The first four characters move to the end and the result is uppercased,
                        // e.g. "ab12CDEF" becomes "CDEFAB12".
                        val IBAN3 = "$IBAN1$IBAN2".uppercase(Locale.ROOT)
                        val IBAN4 = StringBuilder()
                        for (i in 0..<IBAN3.length) {
                            var ch = IBAN3[i].code
                            if (Character.isDigit(ch.toChar())) {
                                IBAN4.append(ch.toChar())
                            } else if (Character.isLetter(ch.toChar())) {
                                // Letters count as 10 (A) upwards
                                ch -= 55
                                // Each letter is appended as its number, e.g. "CDEFAB12" becomes
                                // "12131415101112". Characters that are neither digit nor letter
                                // are dropped.
                                IBAN4.append(ch)
                            }
                        }
                        try {
                            // If every character was dropped, the digit string is empty and
                            // BigInteger throws NumberFormatException, which is handled as a
                            // checksum failure below.
                            val checksum = BigInteger(IBAN4.toString())
                            val modulus = BigInteger.valueOf(97)
                            val result = checksum.remainder(modulus)
                            // Only a remainder of exactly 1 passes.
                            if (result.compareTo(BigInteger.ONE) != 0) {
                                onChecksumFailed?.invoke()
                                valid = false
                            }
                        } catch (e: NumberFormatException) {
                            onChecksumFailed?.invoke()
                            valid = false
                        }
                    }

                    1 -> {
                        // Kontrollsiffer med vekter 7, 3, 1
                        val weights = intArrayOf(7, 3, 1)
                        var sum = 0
                        var weightIndex = 0
                        // Digits from the second-to-last leftwards are weighted 7, 3, 1 in turn,
                        // and the last digit is the check digit. For "1232": 3×7 + 2×3 + 1×1 = 28.
                        for (i in normalized.length - 2 downTo 0) {
                            // getNumericValue gives 10 and up for letters, so this sum assumes
                            // digit input.
                            val digit = Character.getNumericValue(normalized[i])
                            sum += digit * weights[weightIndex % 3]
                            weightIndex++
                        }

                        // control is the distance to the next multiple of ten above sum: 28 gives
                        // 30 - 28 = 2, so "1232" passes. A sum of 30 gives 10, which becomes 0,
                        // and a one-character input has sum 0, so it passes only as "0".
                        val roundedUp = ((sum / 10) + 1) * 10
                        var control = roundedUp - sum
                        if (control == 10) {
                            control = 0
                        }

                        val lastDigit = Character.getNumericValue(normalized[normalized.length - 1])
                        if (control != lastDigit) {
                            onChecksumFailed?.invoke()
                            valid = false
                        }
                    }

                    3 -> {
                        // Delegates to PaymentValidator.isValidKid on the normalized string.
                        if (!PaymentValidator.isValidKid(normalized)) {
                            valid = false
                            onChecksumFailed?.invoke()
                        }
                    }

                    else -> {
                    }
                }
            }
        }
        // An empty or null prefixPattern disables this rule even when prefixEnabled is true.
        if (prefixEnabled && normalized.length > 0) {
            val pattern = prefixPattern
            if (pattern != null && pattern.length != 0) {
                if (!InsetsMarginListener.regexMatches(pattern, normalized)) {
                    onPrefixMismatch?.invoke()
                    valid = false
                }
            }
        }
        // Unlike the checksum and pattern rules, this rule has no empty-input guard.
        if (rejectAllZeros && InsetsMarginListener.regexMatches("0+", normalized)) {
            onAllZeros?.invoke()
            valid = false
        }
    }

    class Builder() : BaseValidator.Builder<Builder, RuleSetValidator, String>() {
        var requireNonBlank :Boolean = false
        var lengthRangeEnabled :Boolean = false
        var minLengthEnabled  :Boolean = false
        var maxLengthEnabled  :Boolean = false
        var prefixEnabled  :Boolean = false
        var rejectAllZeros  :Boolean = false
        var checksumType  :Int = 0

        var minLength  :Int = 0
        var maxLength  :Int = 0
        var onBlank :(() -> Unit)? = null
        var prefixPattern  :String? = null
        var onTooShort :(() -> Unit)? = null
        var onTooLong :(() -> Unit)? = null
        var onChecksumFailed :(() -> Unit)? = null
        var onPrefixMismatch :(() -> Unit)? = null
        var onAllZeros :(() -> Unit)? = null

        /**
         * Copies every setting and callback from an existing validator, so createValidator yields
         * one configured like the source, which can then be altered first.
         */
        constructor(validator: RuleSetValidator) : this() {
            requireNonBlank = validator.requireNonBlank
            lengthRangeEnabled = validator.lengthRangeEnabled
            minLengthEnabled = validator.minLengthEnabled
            maxLengthEnabled = validator.maxLengthEnabled
            prefixEnabled = validator.prefixEnabled
            rejectAllZeros = validator.rejectAllZeros
            checksumType = validator.checksumType
            minLength = validator.minLength
            maxLength = validator.maxLength
            onBlank = validator.onBlank
            onTooShort = validator.onTooShort
            onTooLong = validator.onTooLong
            onChecksumFailed = validator.onChecksumFailed
            onPrefixMismatch = validator.onPrefixMismatch
            onAllZeros = validator.onAllZeros
            prefixPattern = validator.prefixPattern
        }

         override fun createValidator(): RuleSetValidator {
            val baseValidator: RuleSetValidator = RuleSetValidator()
            baseValidator.requireNonBlank = requireNonBlank
            baseValidator.lengthRangeEnabled =  lengthRangeEnabled
            baseValidator.minLengthEnabled = minLengthEnabled
            baseValidator.maxLengthEnabled =maxLengthEnabled
            baseValidator.prefixEnabled = prefixEnabled
            baseValidator.rejectAllZeros = rejectAllZeros
            baseValidator.checksumType = checksumType
            baseValidator.minLength = minLength
            baseValidator.maxLength = maxLength
            baseValidator.onBlank = onBlank
            baseValidator.onTooShort = onTooShort
            baseValidator.onTooLong = onTooLong
            baseValidator.onChecksumFailed = onChecksumFailed
            baseValidator.prefixPattern = prefixPattern
            baseValidator.onPrefixMismatch = onPrefixMismatch
            baseValidator.onAllZeros = onAllZeros
            return baseValidator
        }

        /**
         * Enables the pattern rule but leaves onPrefixMismatch unchanged, so an earlier callback
         * is kept.
         */
        fun setPattern(regex: String) {
            this.prefixEnabled = true
            this.prefixPattern = regex
        }

        fun setPatternWithCallback(
            regex: String,
            callback: () -> Unit
        ) {
            this.prefixEnabled = true
            this.prefixPattern = regex
            this.onPrefixMismatch = callback
        }
    }
}
