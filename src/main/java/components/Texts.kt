package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import compose.components.PrimaryButton
import compose.theme.AppColors
import compose.theme.AppTypography

/** [text] in the app's primary text colour and [style]. */
@Composable
fun Text(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = AppTypography.body,
    color: Color = AppColors.textPrimary(),
) {
    androidx.compose.material.Text(text = text, modifier = modifier, color = color, style = style)
}

/** A [shape]d area in [color] that holds [content]. */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = AppColors.surface(),
    content: @Composable () -> Unit,
) {
    androidx.compose.material.Surface(modifier = modifier, shape = shape, color = color, content = content)
}

/** The app's primary button showing [text], as wide as its parent when [fillWidth]. */
@Composable
fun button(
    text: String,
    modifier: Modifier = Modifier,
    fillWidth: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    PrimaryButton(
        modifier = if (fillWidth) modifier.fillMaxWidth() else modifier,
        text = text,
        onClick = onClick,
        enabled = enabled
    )
}
