/*
 * Stores each new layout snapshot in the field state, if present, before passing it to the
 * optional callback.
 */
package app.functions

import textlayout.TextLayoutSnapshot

class ValueChangeHandler(
    private val state: FieldState?,
    private val onValueChange: ((TextLayoutSnapshot) -> Unit)?
) : (TextLayoutSnapshot) -> Unit {
    override fun invoke(layout: TextLayoutSnapshot) {
        val state = state
        if (state != null) {
            state.layoutState.value = layout
        }
        onValueChange?.invoke(layout)
    }
}
