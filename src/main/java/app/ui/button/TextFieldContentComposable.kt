/*
 * Renders a single-line BasicTextField bound to textState, with the field modifier and decorator
 * supplied by the caller. When no keyboard action handler is given, it falls back to a
 * FocusLostHandler that hides the software keyboard. It limits the input length by minLines when
 * that value is zero or more. The text colour comes from themedColor over two app colours, and the
 * cursor is drawn with a solid brush in the app cursor colour.
 */
package app.ui.button

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import compose.color.themedColor
import compose.theme.AppColors
import compose.theme.AppTypography

/** Composable content that lays out the single-line text field. */
internal class TextFieldContentComposable(
    val inputState: KeyboardActionHandler?,
    val focusHandler: SoftwareKeyboardController?,
    val inputTransformation: InputTransformation,
    val minLines: Int,
    val textState: TextFieldState,
    val singleLine: Boolean,
    val textStyle: KeyboardOptions,
    val shape: MutableInteractionSource,
) {
    @Composable
    operator fun invoke(
        textFieldModifier: Modifier,
        decorator: androidx.compose.foundation.text.input.TextFieldDecorator,
    ) {
        // The fallback is remembered per focusHandler, so a new handler is built only when the
        // keyboard controller object changes; a non-null inputState is used directly and skips
        // remember.
        val resolvedFocus = inputState ?: remember(focusHandler) { FocusLostHandler(focusHandler) }
        val cursorBrush = SolidColor(AppColors.cursor)
        // Only the colour of the app input style is replaced; every other style attribute is kept.
        val colors =
            AppTypography.inputText.copy(
                color = themedColor(AppColors.inputText, AppColors.inputTextVariant),
            )
        // A negative limit means the length is not limited.
        val transformation =
            if (minLines > -1) inputTransformation.maxLength(minLines) else inputTransformation
        // singleLine is passed as enabled, and lineLimits is SingleLine whatever the fields say.
        // With minLines 20, edits that would take the text past 20 characters are rejected.
        BasicTextField(
            state = textState,
            modifier = textFieldModifier,
            enabled = singleLine,
            inputTransformation = transformation,
            textStyle = colors,
            keyboardOptions = textStyle,
            onKeyboardAction = resolvedFocus,
            lineLimits = TextFieldLineLimits.SingleLine,
            interactionSource = shape,
            cursorBrush = cursorBrush,
            outputTransformation = null,
            decorator = decorator,
        )
    }
}
