package compose.components

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import compose.theme.AppColors
import compose.theme.Dimens
import compose.theme.themedColor

/** A thin full-width line between rows, in the theme's divider colour. */
@Composable
fun AppDivider(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier,
        color = themedColor(AppColors.divider, AppColors.dividerVariant),
        thickness = Dimens.borderWidth
    )
}

/** An [AppDivider] between list rows. */
@Composable
fun divider(modifier: Modifier = Modifier) {
    AppDivider(modifier)
}
