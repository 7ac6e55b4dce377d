package app.ui.button

import androidx.compose.runtime.MutableState

/**
 * The cancel tap of [ActionRow]'s loading overlay: with [hideOverlay] the overlay is hidden (its
 * loading flag in [state] cleared) before [onCancel] runs.
 */
fun ActionConfirm(hideOverlay: Boolean, state: StateHolder, onCancel: () -> Unit) {
    if (hideOverlay) {
        @Suppress("UNCHECKED_CAST")
        (state.state as MutableState<Boolean>).value = false
    }
    onCancel()
}
