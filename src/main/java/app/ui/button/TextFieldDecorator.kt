/*
 * Implements the text field decoration by placing the inner field inside a SearchContainer and
 * passing the stored state, strings, flags and done callback straight through. The focus flag is
 * read from isFocusedValue on each decoration, so writes to that state redraw the container.
 */
package app.ui.button

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Decorator that wraps the text field content in a container
 * depending on the focus state.
 */
internal class TextFieldDecorator(
    @Suppress("UNUSED_PARAMETER") unusedFlag: Boolean,
    val state: TextFieldState,
    val enabled: Boolean,
    val label: String,
    val readOnly: Boolean,
    val supportingText: String,
    val onDone: () -> Unit,
    val isFocusedState: State<Boolean>,
    val isFocusedValue: MutableState<Boolean>,
) : androidx.compose.foundation.text.input.TextFieldDecorator {
    @Composable
    override fun Decoration(inputText: @Composable () -> Unit) {
        // Reading the MutableState here ties this decoration to it, so a changed value recomposes
        // the container with the new focus.
        val focused = isFocusedValue.value
        // enabled is sent as isError and readOnly as showSearchIcon. inputText is the field
        // itself, and SearchContainer must place it for any text to appear.
        SearchContainer(
            isFocused = focused,
            textState = state,
            isError = enabled,
            clearButtonAccessibleText = label,
            showSearchIcon = readOnly,
            suffixText = supportingText,
            onClick = onDone,
            innerTextField = inputText
        )
    }
}
