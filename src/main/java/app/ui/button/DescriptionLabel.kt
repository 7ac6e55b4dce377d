package app.ui.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import compose.theme.AppColors
import compose.theme.AppFonts
import compose.theme.Dimens

/**
 * A description line led by the icon [iconRes]. An [emphasized] label is drawn in the primary text
 * colour and bold; otherwise it is in the secondary text colour at medium weight. The icon takes
 * the colour of the text.
 */
@Composable
fun DescriptionLabel(
    modifier: Modifier = Modifier,
    text: String,
    iconRes: Int,
    emphasized: Boolean = false,
) {
    val color = if (emphasized) AppColors.primaryText else AppColors.secondaryText
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Dimens.badgeSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(Dimens.iconSize),
            tint = color,
        )
        Text(
            text = text,
            color = color,
            style = TextStyle(
                fontSize = Dimens.linkTextSize,
                fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Medium,
                fontFamily = AppFonts.primary,
            ),
        )
    }
}
