/*
 * Suspends while collecting a flow derived from textFieldState and forwards each value to
 * onTextChange as a string.
 */
package app.ui.button

import androidx.compose.foundation.text.input.TextFieldState
import app.common.flow.FlowExtensions
import app.compose.core.ComposeUtils
import app.ui.callbacks.SwitchAction

class TextChangeCollectorJob(private val textFieldState: TextFieldState, private val onTextChange: (String) -> Unit) {
    suspend fun run() {
        val keyFlow = ComposeUtils.createDerivedFlow(SwitchAction(7, textFieldState))
        // The value is converted with toString(), so a null value arrives as the text "null" and
        // the callback never receives null.
        FlowExtensions.collectValues(keyFlow) { text: Any? ->
            onTextChange(text.toString())
        }
    }
}
