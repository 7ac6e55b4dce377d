package app.chic.presenter

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.ui.button.ButtonLayouts
import coil3.ImageLoader
import coil3.compose.AsyncImage
import colors.themedColor
import app.ui.modifiers.cardContainer
import nb.common.networking.coil.NonAuthenticatingCoil
import nb.features.offer.R
import compose.theme.Dimens
import app.navigation2.OfferCtaPresenter
import app.display.Displayable
import app.bundle.ActionDispatcher
import org.koin.compose.koinInject
import compose.theme.AppColors
import theme.Spacing

@Composable
fun offerImage(modifier: Modifier, url: String?) {
    // A null or blank URL never reaches the image loader; the bundled lightbulb drawable is shown
    // instead.
    if (url.isNullOrBlank()) {
        Image(
            painter = painterResource(R.drawable.ic_lightbulb1),
            contentDescription = null,
            modifier = modifier,
        )
    } else {
        // Offer images are loaded without the authenticating client.
        val imageLoader: ImageLoader = koinInject(qualifier = NonAuthenticatingCoil.qualifier())
        AsyncImage(
            model = url,
            contentDescription = null,
            imageLoader = imageLoader,
            modifier = modifier,
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
fun offerCard(
    offer: Displayable,
    view: OfferCtaPresenter.OfferCtaView,
    viewModel: OneToOneViewModel,
    onCtaClicked: (() -> Unit)?,
) {
    // Rebuilt only when viewModel or view changes. It reads viewModel.offer when clicked, not the
    // offer argument used for drawing, so the two can differ.
    // A CTA click runs the offer's first call to action and responds to it (OfferActionHandler
    // kind 0); the footer dismisses the offer, then runs onCtaClicked (ActionDispatcher kind 1).
    val onIconButtonClicked: (Boolean) -> Unit = remember(viewModel, view) {
        OfferActionHandler(0, viewModel, view)
    }
    val onFooterClicked: () -> Unit = remember(viewModel, onCtaClicked) {
        { ActionDispatcher(1, viewModel, onCtaClicked)() }
    }
    // With the footer hidden and no horizontal spacing, offerContent pads the card on start, end
    // and bottom and draws the border.
    offerCta(offer, false, false,
        onCtaClicked = onIconButtonClicked,
        onFooterClicked = onFooterClicked
    )
}

@Composable
fun offerCta(
    offer: Displayable,
    showFooter: Boolean,
    includeHorizontalSpacing: Boolean,
    cardShape: Shape? = ButtonLayouts.defaultShape(),
    onCtaClicked: (Boolean) -> Unit,
    onFooterClicked: (() -> Unit)?,
) {
    // The offer's message is the card's text (it has no separate heading), and its first call
    // to action's title is the link text, as the plain offer card shows them.
    offerContent(
        offer.title.orEmpty(),
        null,
        onCtaClicked,
        offer.isEnabled,
        showFooter,
        includeHorizontalSpacing,
        offer.subtitle,
        cardShape,
        onFooterClicked
    )
}

@Composable
fun offerContent(
    description: String,
    title: String?,
    onCtaClicked: (Boolean) -> Unit,
    isDismissable: Boolean,
    showFooter: Boolean,
    includeHorizontalSpacing: Boolean,
    linkText: String?,
    cardShape: Shape?,
    onFooterClicked: (() -> Unit)?,
) {
    // The top-end icon is only offered for dismissable offers.
    val onIconClick: ((Boolean) -> Unit)? = if (isDismissable) {
        // The icon's Boolean is ignored and the click reuses the footer handler. If
        // onFooterClicked is null, tapping the icon does nothing.
        remember<(Boolean) -> Unit>(onFooterClicked) { { onFooterClicked?.invoke() } }
    } else {
        null
    }
    // Without a footer, the card gets Spacing.medium on start, end and bottom. With one, it is
    // only made focusable.
    val spacedModifier = Modifier.cardContainer().then(
        if (showFooter) {
            Modifier.focusable()
        } else {
            Modifier.focusable().padding(start = Spacing.medium, end = Spacing.medium, bottom = Spacing.medium)
        }
    )
    // The border is drawn only when includeHorizontalSpacing is false. It always uses the default
    // shape, even when a different cardShape is passed.
    val borderModifier = if (includeHorizontalSpacing) {
        Modifier.focusable()
    } else {
        Modifier.focusable().border(
            Dimens.borderWidth,
            themedColor(AppColors.borderLight, AppColors.borderDark),
            ButtonLayouts.defaultShape(),
        )
    }
    // The test tag is the numeric resource id turned into a string.
    val cardModifier = spacedModifier.then(borderModifier)
        .testTag(R.id.one_to_one_v2_view_id.toString())
    val containerColor = themedColor(AppColors.cardLight, AppColors.cardDark)
    ButtonLayouts.iconButtonContent(
        cardModifier,
        cardShape,
        onCtaClicked,
        onIconClick,
        Color.Unspecified,
        null,
        description,
        title,
        false,
        null,
        Color.Unspecified,
        containerColor,
    ) {
        // When linkText is null, nothing is placed in the trailing content.
        linkText?.let { Text(it) }
    }
}
