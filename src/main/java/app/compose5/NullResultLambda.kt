/*
 * Provides a shared function object that ignores its argument and always returns null.
 */
package app.compose5

class NullResultLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }

    companion object {
        val INSTANCE = NullResultLambda()
    }
}
