package app.ui.button

import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldBuffer

/** Input transformation that leaves the input unchanged. */
internal class EmptyInputTransformation : InputTransformation {
    /**
     * Leaves every edit as typed, for callers that need a non-null transformation.
     */
    override fun TextFieldBuffer.transformInput() { /* no-op */ }
}
