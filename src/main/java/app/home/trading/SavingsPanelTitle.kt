package app.home.trading

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import theme.Fonts

/**
 * The savings panel's [title] on [modifier], as TitleContent draws it: centred, in the primary
 * font, at the panel's icon size (20).
 */
@Composable
fun SavingsPanelTitle(title: String, modifier: Modifier) {
    Text(
        text = title,
        modifier = modifier,
        fontSize = IconSize.value.sp,
        textAlign = TextAlign.Center,
        style = TextStyle(fontFamily = Fonts.primary),
    )
}
