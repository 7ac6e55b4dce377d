package compose.components

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/** The screen's main action: a filled button in the accent colour that shows [text]. */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = Dimens.ButtonMinWidth, minHeight = Dimens.ButtonMinHeight),
        enabled = enabled,
        shape = RoundedCornerShape(Dimens.ButtonCornerRadius),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.adaptive(AppColors.Accent, AppColors.AccentLight),
            contentColor = AppColors.adaptive(AppColors.OnAccent, AppColors.Background),
            disabledBackgroundColor = AppColors.adaptive(AppColors.Disabled, AppColors.DisabledDark)
        )
    ) {
        Text(text = text, style = AppTypography.button)
    }
}
