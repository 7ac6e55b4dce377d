/*
 * Runs a subclass check inside validate, which starts each run valid, lets check clear the flag,
 * then calls the onValid or onInvalid callback with the value. An optional regex set through
 * setPattern is tested by matches, and a self-typed Builder copies the two callbacks into the
 * validator that createValidator makes.
 */
package validation3

abstract class BaseValidator<T> : Validator<T> {

    private var pattern: Regex? = null

    var valid = false

    var onValid: ((T) -> Unit)? = null
    var onInvalid: ((T) -> Unit)? = null

    override fun validate(value: T): Boolean {
        // Reset before each run, because check only ever sets it to false.
        valid = true
        check(value)
        if (valid) onValid?.invoke(value) else onInvalid?.invoke(value)
        return valid
    }

    abstract fun check(value: T)

    fun matches(string: String): Boolean {
        // With no pattern set, every string passes.
        return pattern?.matches(string) ?: true
    }

    fun setPattern(patternString: String?) {
        pattern = if (patternString != null) Regex(patternString) else null
    }

    abstract class Builder<B : Builder<B, V, T>, V : BaseValidator<T>, T> {

        var onValid: ((T) -> Unit)? = null
        var onInvalid: ((T) -> Unit)? = null

        fun setCallback(callback: (T) -> Unit) {
            onValid = callback
        }

        /** Sets [onValid]; returns the builder for chained calls. */
        @Suppress("UNCHECKED_CAST")
        fun onValid(callback: (T) -> Unit): B {
            onValid = callback
            return this as B
        }

        /** Sets [onInvalid]; returns the builder for chained calls. */
        @Suppress("UNCHECKED_CAST")
        fun onInvalid(callback: (T) -> Unit): B {
            onInvalid = callback
            return this as B
        }

        fun build(): V = createValidator().apply {
            onValid = this@Builder.onValid
            onInvalid = this@Builder.onInvalid
        }

        abstract fun createValidator(): V

    }

}
