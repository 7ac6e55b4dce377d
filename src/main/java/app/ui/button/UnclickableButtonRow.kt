package app.ui.button

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * A row that shows [textLabel] the way a sheet's button rows do. It handles no clicks itself: the
 * caller makes [modifier] clickable (or a heading) as the row needs.
 */
@Composable
fun UnclickableButtonRow(modifier: Modifier = Modifier, textLabel: String) {
    Row(
        modifier = modifier.padding(vertical = Dimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = textLabel,
            style = AppTypography.body,
            color = AppColors.text(),
        )
    }
}
