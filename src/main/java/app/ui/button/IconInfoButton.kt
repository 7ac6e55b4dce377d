package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import compose.theme.AppColors
import compose.theme.AppTypography
import compose.theme.Dimens

/**
 * A tappable panel: the illustration [drawable] at [iconSize] beside a [title], a [subtitle] and
 * the call to action [action] in link colour, followed by [trailingIcon] when one is given (for
 * example the outer-link icon). A tap anywhere on the panel calls [onClick].
 */
@Composable
fun IconInfoButton(
    modifier: Modifier = Modifier,
    @DrawableRes drawable: Int,
    iconSize: Dp,
    title: String,
    subtitle: String,
    action: String,
    onClick: () -> Unit,
    @DrawableRes trailingIcon: Int? = null,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.cornerRadius),
        color = AppColors.surface,
    ) {
        Row(
            modifier = Modifier
                .clickable(role = Role.Button, onClick = onClick)
                .padding(Dimens.spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(drawable),
                contentDescription = null,
                modifier = Modifier.size(iconSize),
            )
            Column(modifier = Modifier.padding(start = Dimens.spacing).weight(1f)) {
                Text(text = title, color = AppColors.textColor(), style = AppTypography.heading)
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(top = Dimens.textSpacing),
                    color = AppColors.secondaryText(),
                    style = AppTypography.body,
                )
                Row(
                    modifier = Modifier.padding(top = Dimens.textSpacing),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = action, color = AppColors.link, style = AppTypography.body)
                    trailingIcon?.let {
                        Icon(
                            painter = painterResource(it),
                            contentDescription = null,
                            modifier = Modifier.padding(start = Dimens.textSpacing).size(Dimens.iconSize),
                            tint = AppColors.link,
                        )
                    }
                }
            }
        }
    }
}
