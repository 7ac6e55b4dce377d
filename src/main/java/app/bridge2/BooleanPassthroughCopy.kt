/*
 * A second identity Boolean function, with its own shared companion instance.
 */
package app.bridge2

class BooleanPassthroughCopy : (Boolean) -> Boolean {
    override fun invoke(value: Boolean) = value

    companion object {
        val instance = BooleanPassthroughCopy()
    }
}
