package app.ui.button

import D1.Q1_2
import androidx.compose.foundation.text.input.KeyboardActionHandler

/** Keyboard action handler that calls `f0()` on the given [Q1_2], if any. */
internal class FocusLostHandler(private val inputState: Q1_2?) : KeyboardActionHandler {
    /**
     * The default action passed in is ignored; with a null inputState nothing happens.
     */
    override fun onKeyboardAction(it: () -> Unit) {
        inputState?.f0()
    }
}
