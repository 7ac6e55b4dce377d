/*
 * Identity function on Boolean, shared through its companion instance.
 */
package app.bridge2

class BooleanPassthrough : (Boolean) -> Boolean {
    override fun invoke(value: Boolean) = value

    companion object {
        val instance = BooleanPassthrough()
    }
}
