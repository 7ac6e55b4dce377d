/*
 * Draws link-styled text followed by an icon that sits inline with the last line of text.
 * IconLinkContent builds an AnnotatedString whose inline-content id points into a map of
 * placeholders. Text then swaps each placeholder for the composable registered under that id.
 * IconLink only forwards its arguments and supplies defaults.
 */
package app.ui.button

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.cydalia.ncc.R
import compose.theme.AppColors
import compose.theme.Dimens

@Composable
fun IconLinkContent(
    modifier: Modifier,
    text: String,
    iconResId: Int,
    iconLabel: String?,
    enabled: Boolean
) {
    val annotatedText = AnnotatedString.Builder().apply {
        append(text)
        // The id must equal the key in inlineContentMap, or no icon is drawn. The string resource
        // is the alternate text that stands for the icon within the text.
        appendInlineContent("iconId", stringResource(R.string.ncc_link))
    }.toAnnotatedString()

    // The placeholder reserves 30 sp of width and the inline icon height, centred on the text
    // line. The spacer and icon below are laid out inside that box.
    val inlineContentMap = mapOf(
        "iconId" to InlineTextContent(
            Placeholder(
                width = 30.sp,
                height = Dimens.inlineIconHeight,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
            )
        ) {
            Row {
                // Keeps a gap between the last word and the icon.
                Spacer(modifier = Modifier.width(Dimens.elementSpacing))
                Icon(
                    painter = painterResource(iconResId),
                    contentDescription = iconLabel,
                    modifier = Modifier.size(Dimens.iconSize),
                    tint = AppColors.link
                )
            }
        }
    )

    // The end padding is added after the caller's modifier.
    Text(
        text = annotatedText,
        modifier = modifier.padding(end = Dimens.edgePadding),
        inlineContent = inlineContentMap,
        style = TextStyle(
            color = AppColors.link,
            fontSize = Dimens.bodyTextSize,
            fontWeight = FontWeight.Medium,
            // enabled selects the link's text decoration
            textDecoration = if (enabled) TextDecoration.Underline else TextDecoration.None
        )
    )
}

/**
 * The defaults leave the icon without a content description and the link underlined.
 */
@Composable
fun IconLink(
    modifier: Modifier = Modifier,
    text: String,
    iconLabel: String? = null,
    iconResId: Int,
    enabled: Boolean = true
) = IconLinkContent(
    modifier = modifier,
    text = text,
    iconResId = iconResId,
    iconLabel = iconLabel,
    enabled = enabled
)
