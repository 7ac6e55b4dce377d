package app.mellenix.ui

import androidx.compose.ui.focus.FocusManager

/**
 * The Done button's click of the card limits editor: clears the focus (which closes the keyboard)
 * and then runs [action]. [kind] is the index its callers pass; every kind runs the same body.
 */
class ActionRunner(
    private val kind: Int,
    private val action: () -> Unit,
    private val focusManager: FocusManager
) : () -> Unit {

    override fun invoke() {
        focusManager.clearFocus()
        action()
    }
}
