/*
 * Validates an account number string in a fixed order and reports each failure through an optional
 * callback copied from a builder. check strips plain spaces and rejects empty input. It then
 * rejects input that fails the inherited pattern match, and after that calls the onValid hook.
 * Only if valid is still true afterwards does it test the minimum and maximum lengths and call
 * onValidInput, so subclasses add their own checks in those two hooks. The self-typed Builder lets
 * chained setters return the concrete subclass builder.
 */
package app.accountinput

import validation3.BaseValidator

abstract class AccountNumberValidator(builder: Builder<*, *>) :
    BaseValidator<String>() {

    /**
     * A value of 0 turns the check off: check tests minLength only when it is above 0, and
     * maxLength the same way.
     */
    @JvmField
    var minLength = 0
    @JvmField
    var maxLength = 0
    @JvmField
    var pattern2: Regex? = null

    @JvmField
    val onEmpty: (() -> Unit)?
    @JvmField
    val onTooShort: (() -> Unit)?
    @JvmField
    val onTooLong: (() -> Unit)?
    @JvmField
    val onInvalid2: (() -> Unit)?
    @JvmField
    val onExtra: (() -> Unit)?
    @JvmField
    val onChecksumFailed: (() -> Unit)?

    init {
        onEmpty = builder.onEmpty
        onTooShort = builder.onTooShort
        onTooLong = builder.onTooLong
        // onInvalid2 is fed from the builder's onInvalid3, which onInvalidCharacters sets, and
        // onExtra comes from onInvalidFormat.
        onInvalid2 = builder.onInvalid3
        onExtra = builder.onExtra
        onChecksumFailed = builder.onChecksumFailed
    }

    /**
     * Negative values are clamped to 0, which disables the check; for example setMinLength(-3)
     * stores 0.
     */
    fun setMinLength(minLength: Int) {
        this.minLength = Math.max(minLength, 0)
    }

    fun setMaxLength(maxLength: Int) {
        this.maxLength = Math.max(maxLength, 0)
    }

    override fun check(input: String) {
        // Only U+0020 spaces are removed here, so a non-breaking space still reaches the pattern
        // match. With minLength 4, "12 3" becomes "123", passes the empty and pattern checks, and
        // fails as too short.
        val sanitized = input.replace(" ", "")
        // Check for empty
        if (sanitized.isEmpty()) {
            valid = false
            onEmpty?.invoke()
            return
        }

        if (!this.matches(sanitized)) {
            valid = false
            onInvalid2?.invoke()
            return
        }

        onValid(sanitized)

        // A subclass can set valid to false inside onValid to skip both length checks and
        // onValidInput.
        if (valid) {
            // Check for too short
            if (minLength > 0 && sanitized.length < minLength) {
                valid = false
                onTooShort?.invoke()
                return
            }

            // Check for too long
            if (maxLength > 0 && sanitized.length > maxLength) {
                valid = false
                onTooLong?.invoke()
                return
            }

            onValidInput(sanitized)
        }
    }

    open fun onValid(account: String) {}
    open fun onValidInput(account: String) {}

    /**
     * B is the concrete builder type, so the unchecked casts in the setters hold as long as each
     * subclass passes itself as B, as IbanValidator.Builder does.
     */
    abstract class Builder<B : Builder<B, V>, V : AccountNumberValidator> :
        BaseValidator.Builder<B, V, String>() {
        @JvmField
        var onEmpty: (() -> Unit)? = null
        @JvmField
        var onTooShort: (() -> Unit)? = null
        @JvmField
        var onTooLong: (() -> Unit)? = null
        @JvmField
        var onInvalid3: (() -> Unit)? = null
        @JvmField
        var onExtra: (() -> Unit)? = null
        @JvmField
        var onChecksumFailed: (() -> Unit)? = null

        // Chained setters of the callbacks above; each returns the builder.

        @Suppress("UNCHECKED_CAST")
        fun onEmpty(callback: () -> Unit): B = apply { onEmpty = callback } as B

        @Suppress("UNCHECKED_CAST")
        fun onTooShort(callback: () -> Unit): B = apply { onTooShort = callback } as B

        @Suppress("UNCHECKED_CAST")
        fun onTooLong(callback: () -> Unit): B = apply { onTooLong = callback } as B

        /** Characters outside the validator's pattern. */
        @Suppress("UNCHECKED_CAST")
        fun onInvalidCharacters(callback: () -> Unit): B = apply { onInvalid3 = callback } as B

        /** A number of the right characters and length in the wrong layout (e.g. a misplaced dash). */
        @Suppress("UNCHECKED_CAST")
        fun onInvalidFormat(callback: () -> Unit): B = apply { onExtra = callback } as B

        @Suppress("UNCHECKED_CAST")
        fun onInvalidChecksum(callback: () -> Unit): B = apply { onChecksumFailed = callback } as B
    }
}
