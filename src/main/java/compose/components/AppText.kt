package compose.components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import compose.theme.AppColors
import compose.theme.AppTypography

/** [text] in the app's primary text colour and [style]. */
@Composable
fun AppText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle = AppTypography.body,
    color: Color = AppColors.textPrimary(),
) {
    Text(text = text, modifier = modifier, color = color, style = style)
}
