package app.ui.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import compose.theme.AppColors
import compose.theme.Dimens

object TextButtons {

    /**
     * A borderless button: an optional leading [icon] tinted with [iconColor], then [simpleText]
     * in link colour, or grey when [isGrey]. [instrumentationTag] is the test tag; while
     * [isLoading] a progress indicator stands in for the icon and clicks are ignored.
     */
    @JvmStatic
    @JvmName("textButton")
    @Composable
    fun textButton(
        modifier: Modifier,
        isGrey: Boolean,
        simpleText: AnnotatedString,
        instrumentationTag: AnnotatedString,
        isLoading: Boolean,
        @DrawableRes icon: Int?,
        iconColor: Color,
        onClick: () -> Unit,
    ) {
        val textColor = if (isGrey) AppColors.grey else AppColors.link
        Row(
            modifier = modifier
                .testTag(instrumentationTag.text)
                .clickable(enabled = !isLoading, onClick = onClick)
                .padding(vertical = Dimens.elementSpacing / 2),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (isLoading) {
                CircularProgressIndicator(modifier = Modifier.size(Dimens.iconSize), color = textColor)
            } else if (icon != null) {
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.iconSize),
                    tint = iconColor,
                )
            }
            Text(
                text = simpleText,
                modifier = Modifier.padding(start = if (isLoading || icon != null) Dimens.elementSpacing / 2 else 0.dp),
                style = TextStyle(color = textColor, fontSize = Dimens.bodyTextSize, fontWeight = FontWeight.Medium),
            )
        }
    }
}
