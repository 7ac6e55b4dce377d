package app.ui.button

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.foundation.text.input.KeyboardActionHandler

/** Keyboard action handler that hides the given software keyboard, if any. */
internal class FocusLostHandler(private val inputState: SoftwareKeyboardController?) : KeyboardActionHandler {
    /**
     * The default action passed in is ignored; with a null inputState nothing happens.
     */
    override fun onKeyboardAction(it: () -> Unit) {
        inputState?.hide()
    }
}
