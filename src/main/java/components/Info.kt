package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/** An information row: the icon [icon] in [iconColor], then [title] over [description]. */
@Composable
fun Info(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    iconSize: Dp = Dimens.iconSize,
    iconColor: Color = AppColors.iconTint(),
    title: String,
    description: String? = null,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = Dimens.contentPadding, vertical = Dimens.itemVerticalPadding),
        verticalAlignment = Alignment.Top
    ) {
        Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(iconSize), tint = iconColor)
        Column(modifier = Modifier.padding(start = Dimens.iconTextSpacing)) {
            Text(text = title, color = AppColors.textPrimary(), style = AppTypography.itemTitle)
            if (description != null) {
                Text(text = description, color = AppColors.textSecondary(), style = AppTypography.itemDescription)
            }
        }
    }
}

/** A row with the picture [icon], then [caption] over [description]. */
@Composable
fun iconButton(
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int,
    caption: String,
    description: String? = null,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = Dimens.contentPadding, vertical = Dimens.itemVerticalPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        androidx.compose.foundation.Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(Dimens.imageSize)
        )
        Column(modifier = Modifier.padding(start = Dimens.iconTextSpacing)) {
            Text(text = caption, color = AppColors.textPrimary(), style = AppTypography.itemTitle)
            if (description != null) {
                Text(text = description, color = AppColors.textSecondary(), style = AppTypography.itemDescription)
            }
        }
    }
}
