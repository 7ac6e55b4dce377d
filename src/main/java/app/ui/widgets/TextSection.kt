/*
 * Draws a line of text led by a small coloured Badge, sized badgeSize in the caller's colour, then
 * a spacing gap, then the text. The text colour comes from themedColor with AppColors.textLight
 * and textDark rather than from the caller, so only the marker colour changes per call.
 */
package app.ui.widgets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Badge
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.dimens.DimenConstants
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens
import app.ui.theme.themedColor

@Composable
fun showPlainText(
    modifier: Modifier,
    color: Color,
    text: String,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Badge(
            modifier = Modifier.size(DimenConstants.badgeSize),
            backgroundColor = color,
        )
        Spacer(modifier = Modifier.width(Dimens.spacing))
        Text(
            text = text,
            color = themedColor(AppColors.textLight, AppColors.textDark),
            style = AppTypography.body,
        )
    }
}
