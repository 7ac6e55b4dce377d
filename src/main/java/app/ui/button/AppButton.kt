package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The app's button showing [text] in [style]; see [Button]. [isPrimary] draws it as the screen's
 * primary action whatever [style] says. A [disabled] button ignores clicks.
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Primary,
    text: String,
    isPrimary: Boolean = style == ButtonStyle.Primary,
    disabled: Boolean = false,
    onClick: () -> Unit,
) {
    Button(
        modifier = modifier,
        enabled = !disabled,
        style = if (isPrimary) ButtonStyle.Primary else style,
        text = text,
        onClick = onClick,
    )
}
