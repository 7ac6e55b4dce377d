/*
 * Holds the decoration settings for a Material 3 text field and draws them around a supplied inner
 * text field when invoked. The stored values go both to the decoration box and to its container,
 * so the label, colors and container respond to the same enabled, error and interaction state.
 */
package app.cards3

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.VisualTransformation
import compose.theme.Dimens

/**
 * All settings are fixed at construction; changing one needs a new instance.
 */
class TextFieldDecorator(
    private val value: String,
    private val enabled: Boolean,
    private val singleLine: Boolean,
    private val visualTransformation: VisualTransformation,
    private val interactionSource: InteractionSource,
    private val isError: Boolean,
    private val label: @Composable () -> Unit,
    private val colors: TextFieldColors,
    private val shape: Shape,
) {
    /**
     * Placeholder is always null, and padding comes from contentPaddingWithoutLabel with only top
     * and bottom set to Dimens.defaultSpacing.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        TextFieldDefaults.DecorationBox(
            value = value,
            innerTextField = innerTextField,
            enabled = enabled,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            isError = isError,
            label = label,
            placeholder = null,
            colors = colors,
            contentPadding = TextFieldDefaults.contentPaddingWithoutLabel(
                top = Dimens.defaultSpacing,
                bottom = Dimens.defaultSpacing,
            ),
            container = {
                TextFieldDefaults.ContainerBox(enabled, isError, interactionSource, colors, shape)
            },
        )
    }
}
