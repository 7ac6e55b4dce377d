/*
 * Draws a small label row: an optional icon followed by semi-bold text, vertically centred and
 * inset by the horizontal content padding.
 */
@file:JvmName("SavingsLabelKt")

package app.savings.ui2

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import compose.theme.AppFonts
import compose.theme.Dimens

@Composable
internal fun SavingsLabel(
    label: String,
    iconId: Int?
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(horizontal = Dimens.contentPadding)
    ) {
        // Without an icon id the text starts right at the row padding. With one, the label also
        // serves as the image's content description, so the icon is announced with the same text.
        if (iconId != null) {
            Image(
                painterResource(iconId),
                contentDescription = label,
                modifier = Modifier.padding(end = Dimens.itemSpacing),
            )
        }
        // The text has top, end and bottom spacing but none at the start, because the icon's end
        // padding already separates the two.
        Text(
            label,
            modifier = Modifier.padding(
                top = Dimens.itemSpacing,
                end = Dimens.itemSpacing,
                bottom = Dimens.itemSpacing,
            ),
            style = TextStyle(
                fontSize = Dimens.textSizeLabel,
                fontWeight = FontWeight.W600,
                fontFamily = AppFonts.primary,
            ),
        )
    }
}
