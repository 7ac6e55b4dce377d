package compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/** A row with the icon [iconRes] before [text]; the icon is decorative. */
@Composable
fun TextWithIcon(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes iconRes: Int,
) {
    Row(modifier = modifier.padding(Dimens.contentPadding), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSize),
            tint = AppColors.iconTint()
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = Dimens.contentPadding),
            color = AppColors.textPrimary(),
            style = AppTypography.itemTitle
        )
    }
}

/**
 * A link: [text] in the link colour followed by the icon [iconRes]. [contentDescription] is what
 * accessibility services read for the icon.
 */
@Composable
fun LinkItem(
    modifier: Modifier = Modifier,
    text: String,
    contentDescription: String?,
    @DrawableRes iconRes: Int,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(text = text, color = AppColors.link, style = AppTypography.link)
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = Modifier.padding(start = Dimens.linkIconSpacing).size(Dimens.infoIconSize),
            tint = AppColors.link
        )
    }
}
