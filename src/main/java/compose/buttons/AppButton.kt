package compose.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.components.PrimaryButton

/** The app's primary button showing [text]. */
@Composable
fun AppButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    PrimaryButton(modifier = modifier, text = text, onClick = onClick, enabled = enabled)
}
