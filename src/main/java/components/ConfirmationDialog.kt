package components

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import compose.theme.AppColors
import compose.theme.AppTypography

/**
 * Asks the user to confirm an action on the item [id]: [confirmText] hands [id] to [onConfirm],
 * [dismissText] and dismissing the dialog call [onDismiss].
 */
@Composable
fun ConfirmationDialog(
    title: String,
    message: String,
    dismissText: String,
    confirmText: String,
    id: String,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = title, style = AppTypography.title, color = AppColors.textPrimary()) },
        text = { Text(text = message, style = AppTypography.body, color = AppColors.textPrimary()) },
        confirmButton = {
            TextButton(onClick = { onConfirm(id) }) {
                Text(text = confirmText, color = AppColors.link)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = dismissText, color = AppColors.link)
            }
        },
        backgroundColor = AppColors.surface()
    )
}
