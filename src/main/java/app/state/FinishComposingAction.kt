/*
 * Clears the buffer's composition by passing null to updateComposition; one shared instance is
 * kept.
 */
package app.state

import textbuffer.TextEditBuffer

class FinishComposingAction : (TextEditBuffer) -> Unit {

    override fun invoke(buffer: TextEditBuffer) {
        buffer.updateComposition(null)
    }

    companion object {
        val instance = FinishComposingAction()
    }
}
