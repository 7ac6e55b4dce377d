package compose.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import compose.theme.AppColors
import compose.theme.AppTypography

/** [text] in [style], at [fontSize] and in [color] when given. */
@Composable
fun TextComponent(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTypography.body,
    fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = AppColors.textPrimary(),
) {
    Text(text = text, modifier = modifier, color = color, fontSize = fontSize, style = style)
}
