package app.ui.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * A section's header [text] above the rows that follow it, in [color], marked as a heading for
 * accessibility.
 */
@Composable
fun TextPairRow(text: String, modifier: Modifier = Modifier, color: Color = AppColors.textColor()) {
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.paddingVertical)
            .semantics { heading() },
        color = color,
        style = AppTypography.heading
    )
}
