/*
 * Renders a centred block for a product widget: a fixed-size icon and a bold title, followed
 * either by an optional subtitle with caller content or by extra spacing alone. The showSubtitle
 * flag chooses between these two branches. The subtitle string is checked separately, so callers
 * can show content without any subtitle.
 */
package app.disturbance

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import compose.text.TextComponent
import compose.theme.AppColors
import compose.theme.ButtonTypography
import compose.theme.Dimens
import productwidget.ProductWidgetDimens

@Composable
internal fun ColumnScope.ProductWidgetContent(
    index: Int,
    title: String,
    showSubtitle: Boolean,
    subtitle: String?,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacingLarge, vertical = Dimens.spacingMedium),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // index is handed to painterResource, so it must be a drawable resource id; the null
        // content description leaves the icon unannounced by accessibility services.
        Image(
            painter = painterResource(index),
            contentDescription = null,
            modifier = Modifier.size(ProductWidgetDimens.iconSize)
        )
        Spacer(Modifier.height(Dimens.spacingMedium))
        TextComponent(
            text = title,
            color = AppColors.textPrimary(),
            fontWeight = FontWeight.Bold,
            fontSize = Dimens.titleTextSize,
            fontFamily = ButtonTypography.bodyFontFamily,
            textAlign = TextAlign.Center,
        )
        // When showSubtitle is false, both subtitle and content are skipped and a spacingMedium
        // spacer pads the bottom instead.
        if (showSubtitle) {
            // A null or empty subtitle drops both the text and its spacer, but content() below
            // still runs; for example, showSubtitle = true with subtitle = null gives the icon,
            // the title and the buttons only.
            if (!subtitle.isNullOrEmpty()) {
                Spacer(Modifier.height(Dimens.spacingSmall))
                TextComponent(
                    text = subtitle,
                    color = AppColors.textPrimary(),
                    fontWeight = FontWeight.Normal,
                    fontSize = Dimens.subtitleTextSize,
                    fontFamily = ButtonTypography.bodyFontFamily,
                    textAlign = TextAlign.Center
                )
            }
            content()
        } else {
            Spacer(Modifier.height(Dimens.spacingMedium))
        }
    }
}
