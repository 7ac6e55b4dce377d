package app.ui.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * The [title] of a list section, in the heading style and marked as a heading for accessibility.
 */
@Composable
fun SectionHeader(title: String, modifier: Modifier = Modifier) {
    Text(
        text = title,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.paddingVertical)
            .semantics { heading() },
        color = AppColors.textColor(),
        style = AppTypography.heading
    )
}
