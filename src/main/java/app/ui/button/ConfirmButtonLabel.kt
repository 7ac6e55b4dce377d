/*
 * Renders the label text for a dialog's confirm button.
 */
package app.ui.button

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import compose.theme.AppColors
import compose.theme.ButtonTypography
import compose.theme.Dimens
import compose.theme.themedColor

/**
 * Uses the same bold label typography as DismissButtonLabel, with the color chosen by themedColor
 * from the primary and secondary colors.
 */
@Composable
fun ConfirmButtonLabel(
    text: String,
) {
    Text(
        text = text,
        style = TextStyle(
            color = themedColor(AppColors.primary, AppColors.secondary),
            fontSize = Dimens.buttonFontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = ButtonTypography.label
        )
    )
}
