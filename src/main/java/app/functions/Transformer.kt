package app.functions

/**
 * Turns a stream's value into the value passed on, as the mapping step of a chain (for example
 * FragmentCallbackHandler filling personalisation settings with its item list).
 */
fun interface Transformer {
    fun transform(input: Any?): Any
}
