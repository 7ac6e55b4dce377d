/*
 * Draws a button's inner content in the caller's Row: an optional icon, tinted with the button's
 * content color for its enabled state, and a centred label. iconAtStart picks which of the two
 * icon blocks runs, so the icon appears on one side only.
 */
package app.ui.button

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import compose.theme.AppTypography

// An icon resource of 0 means no icon; otherwise it is drawn before or after the label
@Composable
fun RowScope.buttonContent(
    iconRes: Int,
    iconAtStart: Boolean,
    iconSpacing: Float,
    colors: ButtonColors,
    enabled: Boolean,
    label: String,
) {
    // The padding sits on the side that faces the label, and iconSpacing is read as dp, so 8f
    // gives an 8 dp gap.
    if (iconRes != 0 && iconAtStart) Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.padding(end = iconSpacing.dp),
        colorFilter = ColorFilter.tint(colors.contentColor(enabled).value)
    )
    // weight(1f, false) caps the label at the width the icon leaves free without stretching it to
    // fill, so a long label wraps rather than pushing the icon out.
    Text(text = label, modifier = Modifier.weight(1f, false), textAlign = TextAlign.Center, style = AppTypography.button)
    if (iconRes != 0 && !iconAtStart) Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.padding(start = iconSpacing.dp),
        colorFilter = ColorFilter.tint(colors.contentColor(enabled).value)
    )
}
