/*
 * Draws an optional icon centered horizontally inside a Column, and emits nothing when iconRes is
 * null. When the icon is drawn, it gets start, top and bottom padding from Dimens and the given
 * tint, and a fixed size is set only when iconSize is non-null.
 */
package app.ui.button

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import compose.theme.Dimens

@Composable
fun ColumnScope.IconBadge(
    iconRes: Int?,
    tint: Color,
    iconSize: Dp?
) {
    if (iconRes != null) {
        // align comes from ColumnScope, so this function can only be called inside a Column.
        val baseModifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(
                start = Dimens.paddingHorizontal,
                top = Dimens.paddingVertical,
                bottom = Dimens.paddingVertical
            )
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            // The size is only applied when one is given
            modifier = iconSize?.let { baseModifier.size(it) } ?: baseModifier,
            tint = tint
        )
    }
}
