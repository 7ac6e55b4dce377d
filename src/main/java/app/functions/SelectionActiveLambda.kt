/*
 * Reports false for a missing field state, and otherwise returns the result of the state's kind 0
 * check.
 */
package app.functions

class SelectionActiveLambda(
    private val state: FieldState?
) : () -> Boolean {
    override fun invoke(): Boolean {
        val state = state
        return if (state != null) {
            StateCheckLambda(0, state).invoke() as Boolean
        } else {
            false
        }
    }
}
