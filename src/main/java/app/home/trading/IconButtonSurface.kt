/*
 * Draws a circular, theme-coloured surface wrapping an icon button that calls onIconClicked when
 * tapped.
 */
package app.home.trading

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import colors.selectThemeColor
import nb.features.home.R
import compose.theme.AppColors

val IconSize = 20.dp

/**
 * The circular background comes before the caller's modifier in the chain, so any size or padding
 * the caller passes is applied after that background.
 */
@Composable
fun ClickableIcon(
    modifier: Modifier,
    onIconClicked: () -> Unit,
) {
    // The same light or dark colour is set both as a circle-clipped background and as the Surface
    // colour. Tonal elevation 0 keeps that colour from being tinted.
    Surface(
        modifier = Modifier.background(
            selectThemeColor(
                lightColor = AppColors.surfaceLight,
                darkColor = AppColors.surfaceDark,
            ),
            shape = CircleShape,
        ).then(modifier),
        shape = CircleShape,
        border = null,
        color = selectThemeColor(
            lightColor = AppColors.surfaceLight,
            darkColor = AppColors.surfaceDark,
        ),
        tonalElevation = 0.dp,
        content = {
            IconButton(onClick = onIconClicked) {
                // The icon is decorative with no content description. Clicks are handled by the
                // enclosing IconButton.
                Icon(
                    painter = painterResource(R.drawable.advanced_trading_inst_icon),
                    contentDescription = null,
                )
            }
        },
    )
}
