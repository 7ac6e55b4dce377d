package compose.text

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import compose.theme.AppColors
import compose.theme.AppTypography

/**
 * [text] in [style], at [fontSize] and in [color] when given; [fontFamily], [fontWeight] and
 * [textAlign] override the style's when given, and the text is cut after [maxLines] lines.
 */
@Composable
fun TextComponent(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTypography.body,
    fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = AppColors.textPrimary(),
    fontFamily: FontFamily? = null,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
) {
    Text(
        text = text, modifier = modifier, color = color, fontSize = fontSize, fontWeight = fontWeight,
        fontFamily = fontFamily, textAlign = textAlign, maxLines = maxLines, style = style
    )
}

/** [TextComponent] for styled [text]. */
@Composable
fun TextComponent(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTypography.body,
    fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = AppColors.textPrimary(),
    fontFamily: FontFamily? = null,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
) {
    Text(
        text = text, modifier = modifier, color = color, fontSize = fontSize, fontWeight = fontWeight,
        fontFamily = fontFamily, textAlign = textAlign, maxLines = maxLines, style = style
    )
}
