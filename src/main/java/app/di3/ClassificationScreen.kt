/*
 * Builds the investor classification screen in Jetpack Compose. ClassificationState chooses a view
 * from the savings UI state: a loading overlay, an error banner, or ClassificationContent for a
 * ContentState. ClassificationContent puts these in one scrolling column: an image and header, an
 * ISA banner chosen by the saver flag, a legal text, the optional bullet texts and document links
 * from the localized content, and a rounded closing strip. Sign and cancel buttons sit below that
 * column. Nothing here changes state; document taps, sign and cancel are passed up through the
 * callbacks.
 */
package app.di3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.content.ContentType
import app.content.Document
import app.savings.ContentState
import app.savings.ErrorState
import app.savings.LoadingState
import app.savings.SavingsUiState
import app.ui.button.ButtonComposables
import app.ui.button.ButtonStyle
import app.ui.button.IconLink
import app.ui.button.InfoBanner
import app.ui.button.LoadingOverlay
import app.ui.button.alertMessage
import app.ui.modifiers.screenContainer
import com.cydalia.ncc.R as NccResources
import compose.theme.AppColors
import compose.theme.ButtonTypography
import compose.theme.Dimens
import compose.theme.themedColor
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.savings.R as SavingsResources
import nb.features.tink_common.R as AppResources

/**
 * Primary sign button. Its test tag is the id resource's integer turned into text, so UI tests
 * must find it by that number string.
 */
@Composable
fun ColumnScope.SignButton(onClick: () -> Unit) {
    ButtonComposables.Button(
        modifier = Modifier
            .testTag(AppResources.id.compose_ui_test_savings_investor_classification_agreement.toString())
            .align(Alignment.CenterHorizontally)
            .padding(top = Dimens.topSpacing)
            .padding(horizontal = Dimens.sidePadding)
            .fillMaxWidth(),
        text = stringResource(UiToolkitResources.string.G_Sign),
        enabled = true,
        onClick = { onClick() }
    )
}

/**
 * Centered bold header in the primary color. Being a ColumnScope extension lets it call align, so
 * it can only be placed inside a Column.
 */
@Composable
fun ColumnScope.ClassificationHeader() {
    Text(
        text = stringResource(UiToolkitResources.string.Savings_Investor_Classification_Header),
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(start = Dimens.spacing2, top = Dimens.spacing2, end = Dimens.spacing2, bottom = Dimens.topSpacing),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = AppColors.primary,
            fontSize = Dimens.headerTextSize,
            fontWeight = FontWeight.Bold,
            fontFamily = ButtonTypography.font
        )
    )
}

/**
 * Secondary-style cancel button. The extra bottom padding keeps it off the bottom edge, since it
 * is the last element on the screen.
 */
@Composable
fun ColumnScope.CancelButton(onClick: () -> Unit) {
    ButtonComposables.Button(
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(horizontal = Dimens.sidePadding)
            .padding(bottom = Dimens.sidePadding)
            .fillMaxWidth(),
        style = ButtonStyle.Secondary,
        text = stringResource(UiToolkitResources.string.G_Cancel),
        enabled = true,
        onClick = { onClick() }
    )
}

/**
 * The modifier applies only to the outer column. The weight below splits space only if the caller
 * gives that column a bounded height.
 */
@Composable
fun ClassificationContent(
    state: ContentState,
    onDocumentClick: (Document) -> Unit,
    onCancel: () -> Unit,
    onSign: () -> Unit,
    modifier: Modifier = Modifier
    ) {
    Column(modifier = modifier){
        // Scrollable content; the buttons below stay pinned at the bottom.
        Column(modifier = Modifier.verticalScroll(rememberScrollState()).weight(1f)) {
            // Full-width top block whose surface color switches between the light and dark values
            // through themedColor.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(themedColor(AppColors.lightSurface, AppColors.darkSurface))
            ) {
                // Fixed square of imageSize. The picture keeps its own size and is centered in it,
                // so a smaller drawable is not stretched.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = Dimens.topSpacing)
                        .width(Dimens.imageSize)
                        .height(Dimens.imageSize)
                ) {
                    val img: Painter = painterResource(SavingsResources.drawable.savings_tink_agreement_sigining)
                    // The content description is null, so accessibility services treat the image
                    // as decorative.
                    Image(img, null, modifier = Modifier.wrapContentSize().align(Alignment.Center))
                }
                ClassificationHeader()
            }
            // The Box stacks its children: the Spacer draws a surface-colored strip of sidePadding
            // height first, and the banner is drawn over it, so the top block's color seems to
            // continue behind the banner.
            Box(modifier = Modifier.padding(bottom = Dimens.spacing4)) {
                Spacer(
                    Modifier
                        .height(Dimens.sidePadding)
                        .fillMaxWidth()
                        .background(themedColor(AppColors.lightSurface, AppColors.darkSurface))
                )
                IsaBanner(isSaver = state.saver)
            }
            // The sections appear in this fixed order. Bullet texts and document links are skipped
            // when their list is null; an empty list renders nothing.
            TradeTermsLegal()
            state.localizedContent.texts?.let {
                BulletList(texts = it)
            }
            state.localizedContent.documents?.let {
                DocumentLinks(it, onDocumentClick)
            }
            // Closing strip, inset by spacing1 and clipped to rounded bottom corners, that ends
            // the card made by the legal text, bullets and links above.
            Spacer(
                Modifier
                    .height(Dimens.spacing2)
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.spacing1)
                    .clip(RoundedCornerShape(bottomEnd = Dimens.cornerRadius, bottomStart = Dimens.cornerRadius))
                    .background(AppColors.background)
            )
        }
        // These buttons are outside the scrolling column, so sign and cancel stay visible at any
        // scroll position.
        SignButton(onSign)
        CancelButton(onCancel)
    }
}

@Composable
fun ClassificationState(
    state: SavingsUiState,
    onDocumentClick: (Document) -> Unit,
    onCancel: () -> Unit,
    onSign: () -> Unit
) {
    Box(modifier = Modifier.screenContainer()) {
        // A ContentState gets the full form and all callbacks. An ErrorState's errorMessage goes
        // to stringResource, so it must hold a string resource id; the error view gets only that
        // text.
        when (state) {
            is ContentState -> ClassificationContent(
                state = state,
                onDocumentClick = onDocumentClick,
                onCancel = onCancel,
                onSign = onSign
            )
            // Loading is matched by equality as a single object, not with is like the two other
            // branches.
            SavingsUiState.Loading -> LoadingOverlay()
            is ErrorState -> InfoBanner(
                body = stringResource(state.errorMessage)
            )
        }
    }
}

@Composable
fun IsaBanner(isSaver: Boolean) {
    // A true saver flag picks the saver prompt and false the non-saver prompt. The title and icon
    // are the same either way.
    val prompt = if (isSaver) {
        UiToolkitResources.string.Savings_ISA_Banner_Saver_Prompt
    } else {
        UiToolkitResources.string.Savings_ISA_Banner_Non_Saver_Prompt
    }
    // Kotlin allows positional arguments after named ones only if the named ones stay in their
    // declared positions, so the arguments before the trailing positional values must keep that
    // order.
    alertMessage(modifier = Modifier.padding(horizontal = Dimens.spacing1), 1, message = stringResource(prompt), title = stringResource(UiToolkitResources.string.Savings_ISA_Banner_Title), backgroundColor = AppColors.background, icon = SavingsResources.drawable.savings_exclamation_icon, true, false, true, null)
}

/**
 * The first padding is an outer margin, then the background is drawn, then the inner padding
 * applies. The colored card is inset by spacing1, and the text sits spacing2 from its sides with
 * spacing3 below.
 */
@Composable
fun ColumnScope.TradeTermsLegal() {
    Text(
        text = stringResource(UiToolkitResources.string.Savings_Trade_Terms_Legal),
        modifier = Modifier
            .align(Alignment.CenterHorizontally)
            .fillMaxWidth()
            .padding(horizontal = Dimens.spacing1)
            .background(AppColors.background)
            .padding(start = Dimens.spacing2, top = Dimens.spacing2, end = Dimens.spacing2, bottom = Dimens.spacing3),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = AppColors.text,
            fontSize = Dimens.bodyTextSize,
            fontWeight = FontWeight.Bold,
            fontFamily = ButtonTypography.font
        )
    )
}

/**
 * Draws one tappable row per usable document, in list order.
 */
@Composable
fun DocumentLinks(
    list: List<Document>,
    onItemClick: (Document) -> Unit
) {
    for (item in list) {
        // A row needs both a url and a name. If either is null or empty, the document is skipped
        // with no placeholder.
        if (item.url.isNullOrEmpty() || item.name.isNullOrEmpty()) {
            continue
        }
        // Only HTML and PDF documents are shown. For example, a PDF with a url and name, an HTML
        // item with an empty name and an item of another type give a single row.
        if (!(item.contentType == ContentType.HTML || item.contentType == ContentType.PDF)) {
            continue
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacing1)
                .background(AppColors.background)
                .padding(start = Dimens.spacing2, top = Dimens.spacing1, end = Dimens.spacing3)
        ) {
            // Only HTML and PDF pass the filter above, so the else branch here always means PDF.
            val icon =
                if (item.contentType == ContentType.HTML) NccResources.drawable.ncc_outer_link else UiToolkitResources.drawable.pdf_icon_lynx
            IconLink(
                text = item.name,
                iconResId = icon,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .clickable {
                        // The click is on the IconLink, not the row Box, so only the link itself
                        // responds. The whole Document goes to the caller, which decides how to
                        // open it.
                        onItemClick(item)
                    }
            )
        }
    }
}

/**
 * Each string becomes its own text block with rounded bottom corners. Its top inner padding is
 * larger than its bottom padding.
 */
@Composable
fun ColumnScope.BulletList(texts: List<String>) {
    for (text in texts) {
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacing1)
                .clip(RoundedCornerShape(bottomEnd = Dimens.cornerRadius, bottomStart = Dimens.cornerRadius))
                .background(AppColors.background)
                .padding(start = Dimens.spacing2, top = Dimens.spacing3, end = Dimens.spacing2, bottom = Dimens.spacing2),
            style = TextStyle(
                color = AppColors.text,
                fontSize = Dimens.bodyTextSize,
                fontFamily = ButtonTypography.font
            )
        )
    }
}
