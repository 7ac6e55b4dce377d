/*
 * Builds a dismissible offer card in Compose. OfferCard either hands the offer to offerCta or
 * assembles its own card as one row: AdviceIcon, then a column holding WebContent and BodyText,
 * then DismissButton. Visibility is local remembered state. On both paths the dismiss action
 * clears it before calling onOfferDismissed, and from then on the card emits nothing. The title is
 * parsed as HTML into a classic TextView, while the optional subtitle is shown as one ellipsized
 * line.
 */
package app.ui.actions

import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import app.chic.presenter.offerCta
import app.display.Displayable
import app.ui.offers.OfferDimens
import colors.themedColor
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.ButtonTypography
import compose.theme.Dimens
import faq.model.common.uitoolkit.R

@Composable
fun OfferCard(
    offer: Displayable,
    onOfferClicked: () -> Unit,
    onOfferDismissed: () -> Unit,
    useCta: Boolean,
    noPadding: Boolean = false,
    roundBottomOnly: Boolean = false,
) {
    // Hidden for the rest of the composition once the user dismisses the offer.
    var isVisible by remember { mutableStateOf(true) }
    // The flag lives only as long as this call stays in the composition, so a card that leaves and
    // later returns is shown again.
    if (!isVisible) return

    // Only start, end and bottom padding are ever added, never top. This modifier is used only by
    // the non-CTA layout, since the CTA path receives noPadding directly.
    val cardModifier = if (noPadding) {
        Modifier
    } else {
        Modifier.padding(start = Dimens.contentPadding, end = Dimens.contentPadding, bottom = Dimens.contentPadding)
    }
    // With roundBottomOnly the top corners stay square. Otherwise all four corners share
    // Dimens.cornerRadius.
    val shape = if (roundBottomOnly) {
        RoundedCornerShape(bottomEnd = Dimens.cornerRadius, bottomStart = Dimens.cornerRadius)
    } else {
        RoundedCornerShape(Dimens.cornerRadius)
    }

    // The CTA path gets the offer, noPadding, a constant true, the shape and two callbacks, and
    // returns early. Neither cardModifier nor the isEnabled check applies here.
    if (useCta) {
        offerCta(
            offer,
            noPadding,
            true,
            shape,
            { onOfferClicked() },
            {
                // The card is hidden locally before the caller is notified, so it disappears on
                // the next recomposition whatever the callback does.
                isVisible = false
                onOfferDismissed()
            },
        )
        return
    }

    Column {
        AppTheme(false) {
            // Modifier order matters here. Padding comes before clip, so the margin stays outside
            // the rounded area. Clip comes before background and clickable, so both the colour and
            // the touch region follow the shape.
            Column(
                modifier = cardModifier
                    .clip(shape)
                    .defaultMinSize(minHeight = Dimens.minCardHeight)
                    .fillMaxWidth()
                    .background(themedColor(AppColors.cardBackground, AppColors.cardBackgroundVariant))
                    .clickable { onOfferClicked() },
            ) {
                // IntrinsicSize.Min makes the row as tall as its tallest child. This lets the
                // fillMaxHeight columns in AdviceIcon and DismissButton stretch and pin their
                // images to the bottom.
                Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                    AdviceIcon()
                    // Weight 1 gives the text column all the width left between the icon and the
                    // dismiss button.
                    Column(modifier = Modifier.weight(1f)) {
                        WebContent(offer.title)
                        // When subtitle is null, no second line is drawn.
                        offer.subtitle?.let { title ->
                            BodyText(title)
                        }
                    }
                    // When isEnabled is false, no dismiss control is drawn, so the card can only
                    // be clicked.
                    if (offer.isEnabled) {
                        DismissButton(
                            onDismiss = {
                                isVisible = false
                                onOfferDismissed()
                            },
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun AdviceIcon() {
    Column(
        modifier = Modifier.fillMaxHeight().padding(start = Dimens.iconPadding),
        verticalArrangement = Arrangement.Bottom,
    ) {
        val size = OfferDimens.adviceIconSize
        Box(
            modifier = Modifier
                .width(size)
                .height(size)
                .clip(CircleShape)
                .background(AppColors.adviceBackground),
            contentAlignment = Alignment.Center,
        ) {
            // A null contentDescription marks the icon as decorative for accessibility services.
            // The tint recolours the drawable with the content colour.
            Image(
                painter = painterResource(R.drawable.advice),
                contentDescription = null,
                colorFilter = ColorFilter.tint(AppColors.content),
            )
        }
    }
}

@Composable
fun BodyText(text: String) {
    // Text longer than one line is cut with an ellipsis rather than growing the card.
    Text(
        text = text,
        modifier = Modifier.padding(
            start = Dimens.contentPadding,
            end = Dimens.contentPadding,
            bottom = Dimens.textPadding,
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = AppColors.content,
            fontSize = Dimens.bodyTextSize,
            fontWeight = FontWeight.SemiBold,
            fontFamily = ButtonTypography.fontFamily,
        ),
    )
}

@Composable
fun DismissButton(onDismiss: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxHeight().padding(end = Dimens.contentPadding),
        verticalArrangement = Arrangement.Bottom,
    ) {
        val size = OfferDimens.dismissIconSize
        // Only the size-by-size image is clickable, not the surrounding column, which just
        // positions it at the bottom-end.
        Image(
            painter = painterResource(R.drawable.uitk_close_big),
            contentDescription = stringResource(R.string.G_Dismiss),
            modifier = Modifier.width(size).height(size).clickable { onDismiss() },
            contentScale = ContentScale.FillWidth,
            colorFilter = ColorFilter.tint(AppColors.content),
        )
    }
}

@Composable
fun WebContent(content: String) {
    // The offer body is rendered by a classic view.
    AndroidView(
        factory = { context ->
            TextView(context).apply {
                // The factory parses the HTML once, when the view is created. The update block
                // parses it again on recomposition, so a changed title replaces the old text
                // instead of staying stale.
                text = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
        },
        update = { view ->
            view.text = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_COMPACT)
        },
        modifier = Modifier.padding(
            start = Dimens.contentPadding,
            top = Dimens.textPadding,
            end = Dimens.contentPadding,
            bottom = Dimens.bottomPadding,
        ),
    )
}
