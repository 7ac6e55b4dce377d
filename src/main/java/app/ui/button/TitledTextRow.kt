package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import compose.theme.AppColors
import compose.theme.Dimens
import compose.theme.ThemeLocals

/**
 * A row with [title] in [color] and, under it, an optional [description]; an optional [value]
 * sits at the row's end and a drawable [resId] (0 for none) at its start.
 */
@Composable
fun TitledTextRow(
    modifier: Modifier = Modifier,
    title: String?,
    value: String? = null,
    description: String? = null,
    color: Color = AppColors.textColor(),
    @DrawableRes resId: Int = 0,
) {
    Row(
        modifier = modifier.padding(horizontal = Dimens.paddingHorizontal, vertical = Dimens.paddingVertical),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (resId != 0) {
            Icon(
                painter = painterResource(resId),
                contentDescription = null,
                modifier = Modifier.padding(end = Dimens.spacing).size(Dimens.iconSize),
                tint = AppColors.iconColor()
            )
        }
        Column(modifier = Modifier.weight(1f)) {
            title?.let { Text(text = it, color = color, style = ThemeLocals.typography().labelText) }
            description?.let {
                Text(text = it, color = AppColors.textSecondary(), style = ThemeLocals.typography().captionText)
            }
        }
        value?.let {
            Text(
                text = it,
                modifier = Modifier.padding(start = Dimens.spacing),
                color = AppColors.textColor(),
                textAlign = TextAlign.End,
                style = ThemeLocals.typography().valueText
            )
        }
    }
}
