package app.home.trading

import F0.e1_2
import N0.P_2
import androidx.compose.foundation.background
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import colors.selectThemeColor
import k1.M_2
import nb.features.home.R
import compose.theme.AppColors

val IconSize = e1_2.f(20)

@Composable
fun ClickableIcon(
    modifier: Modifier,
    onIconClicked: () -> Unit,
) {
    // The caller's modifier is chained after the themed background. Padding or sizing it adds
    // applies inside the painted, shaped area rather than around it.
    P_2.c(
        Modifier.background(
            selectThemeColor(
                lightColor = AppColors.surfaceLight,
                darkColor = AppColors.surfaceDark,
            ),
            shape = M_2.a,
        ).then(modifier),
        {
            // The clicks come from IconButton alone, and the icon carries no description of its
            // own.
            IconButton(onClick = onIconClicked) {
                Icon(
                    painter = painterResource(R.drawable.advanced_trading_inst_icon),
                    contentDescription = null,
                )
            }
        },
        null,
        selectThemeColor(
            lightColor = AppColors.surfaceLight,
            darkColor = AppColors.surfaceDark,
        ),
        0L,
        0f,
    )
}
