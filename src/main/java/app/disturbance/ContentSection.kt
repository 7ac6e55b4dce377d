/*
 * Wraps caller content in a card: a full-width box with a minimum height, rounded corners and the
 * theme's card background, set inside a column that pads it horizontally and leaves a gap below
 * it. Caller modifiers are chained after the built-in ones.
 */
@file:JvmName("ContentSection")

package app.disturbance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import compose.theme.Dimens
import compose.theme.cardBackgroundColor

@Composable
fun ProductWidget(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = Dimens.widgetSpacing)
    ) {
        // Clipping comes before the background so the fill takes the rounded shape, and the
        // caller's modifier comes last, so it acts inside the clipped card and cannot remove the
        // minimum height.
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = Dimens.widgetMinHeight)
                .fillMaxWidth()
                .clip(RoundedCornerShape(Dimens.widgetCornerRadius))
                .background(cardBackgroundColor(), RectangleShape)
                .then(modifier)
        ) {
            content()
        }
        // The gap below uses the same size as the side padding, so stacked widgets are spaced
        // evenly on all sides.
        Spacer(modifier = Modifier.height(Dimens.widgetSpacing))
    }
}
