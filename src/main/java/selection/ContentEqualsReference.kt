/*
 * Tests whether a text state's characters exactly match the given sequence.
 */
package selection

import input.TextState

object ContentEqualsReference : Function2<TextState, CharSequence, Boolean> {
    override fun invoke(state: TextState, other: CharSequence): Boolean {
        return state.text.contentEquals(other)
    }
}
