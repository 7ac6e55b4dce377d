/*
 * Builds a two-button alert dialog. ShowBodyText renders the optional title, the body uses the
 * label font family, and the confirm and dismiss buttons use their matching label composables.
 */
package app.ui.button

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import compose.theme.AppColors
import compose.theme.ButtonTypography
import compose.theme.Dimens
import compose.theme.themedColor

/**
 * Bold body-size text in the plain text color; the dialog below uses it for its title slot.
 */
@Composable
fun ShowBodyText(infoText: String) {
    Text(
        text = infoText,
        style = TextStyle(
            color = AppColors.text,
            fontSize = Dimens.bodyFontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = ButtonTypography.body
        )
    )
}


/**
 * A null title removes the title slot entirely instead of showing an empty line.
 */
@Composable
fun ConfirmationDialog(
    title: String?,
    text: String,
    dismissText: String,
    confirmText: String,
    infoText: String = "",
    onDismissClick: () -> Unit,
    onConfirmClick: (String) -> Unit,
) {
    // onDismissClick handles both a dismissal from outside the dialog and the dismiss button.
    // Confirm passes infoText back unchanged, which is an empty string by default, because the
    // dialog has no input of its own. The body text is normal weight at button font size.
    AlertDialog(
        onDismissRequest = onDismissClick,
        title = if (title != null) { { ShowBodyText(title) } } else null,
        text = {
            Text(
                text = text,
                style = TextStyle(
                    color = AppColors.text,
                    fontSize = Dimens.buttonFontSize,
                    fontWeight = FontWeight.Normal,
                    fontFamily = ButtonTypography.label
                )
            )
        },
        confirmButton = {
            TextButton(onClick = { onConfirmClick(infoText) }) { ConfirmButtonLabel(confirmText) }
        },
        dismissButton = {
            TextButton(onClick = onDismissClick) { DismissButtonLabel(dismissText) }
        },

        containerColor = themedColor(AppColors.surface, AppColors.surfaceVariant),
    )
}
