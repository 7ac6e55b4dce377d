/*
 * Renders the rows of a product list in Compose as two layouts, productItem and
 * productItemWithBadge, each built from the smaller text helpers below. Both show a balance only
 * when it is non-null and neither hidden nor restricted, and a restricted product also forces the
 * indicator dot beside its display number. The amount is drawn by decimalInputField, which hosts a
 * classic TextView so the product's text appearance resource can style it. The accessibility
 * label, when given, becomes the content description of the outer container.
 */
package app.productlist

import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import app.payments.accounts.Product
import components.AppSpacer
import compose.theme.AppColors
import compose.theme.AppFonts
import compose.theme.Dimens
import nb.features.mmf.R
import overview.OverviewItems
import java.math.BigDecimal

/**
 * Product item with the name and display number on the left and the balance on the right.
 */
@Composable
fun productItem(
    product: Product,
    secondaryText: String,
    balance: BigDecimal?,
    currencyCode: String?,
    balanceHintText: String?,
    modifier: Modifier = Modifier,
    isRestricted: Boolean = false,
    hideBalance: Boolean = false,
    showIndicator: Boolean = false,
    onDisplayNumberTextLayout: (TextLayoutResult) -> Unit,
    renderViewButton: (@Composable () -> Unit)? = null,
    accessibilityLabel: String? = null,
) {
    // Re-evaluated whenever the balance, hideBalance or isRestricted changes
    val showBalance = remember(balance, hideBalance, isRestricted) { balance != null && !hideBalance && !isRestricted }
    // The outer Row fills the width and carries the accessibility label; when accessibilityLabel
    // is null the semantics block sets no content description.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .semantics { if (accessibilityLabel != null) contentDescription = accessibilityLabel }
    ) {
        // The caller's modifier goes on this left column, not on the Row, and weight 1f gives the
        // column all the width the balance column leaves; the large end padding keeps the name and
        // number away from the amount.
        Column(
            modifier = modifier.weight(1f).padding(end = Dimens.spacingLarge),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            AppSpacer(Modifier.height(Dimens.spacingMedium))
            productNameText(product = product)
            // The dot shows when isRestricted or showIndicator is true, so a restricted product
            // gets it even with showIndicator false; layout results go to the caller so it can
            // inspect how the number was measured.
            displayNumberText(
                displayNumber = secondaryText,
                showIndicator = isRestricted || showIndicator,
                onTextLayout = onDisplayNumberTextLayout
            )
            // The optional view button sits under the display number inside the same column, above
            // the closing spacer.
            renderViewButton?.invoke()
            AppSpacer(Modifier.height(Dimens.spacingMedium))
        }
        // When the balance is not shown, the hint is dropped too, because it lives inside this
        // column.
        if (showBalance) {
            // fillMaxHeight with Arrangement.Bottom pins amount and hint to the bottom of the row,
            // while IntrinsicSize.Max makes the column as wide as its widest child, so the
            // full-width hint lines up under the amount's right edge.
            Column(
                modifier = Modifier.fillMaxHeight().width(IntrinsicSize.Max),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.End
            ) {
                decimalInputField(
                    amount = balance,
                    currencyCode = currencyCode,
                    textAppearance = product.amountTextAppearance()
                )
                // A null or empty hint adds nothing to the column.
                if (!balanceHintText.isNullOrEmpty()) {
                    hintText(hintText = balanceHintText)
                }
            }
        }
    }
}

/**
 * Display number, optionally preceded by an indicator dot.
 */
@Composable
fun displayNumberText(
    modifier: Modifier.Companion = Modifier,
    displayNumber: String,
    showIndicator: Boolean,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    Row(
        modifier = modifier.padding(end = Dimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showIndicator) {
            // The dot is a Box of OverviewItems.indicatorSize with a rounded background, and its
            // small end padding separates it from the number.
            Box(
                modifier = modifier
                    .padding(end = Dimens.spacingSmall)
                    .size(OverviewItems.indicatorSize)
                    .background(AppColors.indicator, RoundedCornerShape(OverviewItems.indicatorCornerSize))
            )
        }
        // The number stays on one line and is ellipsized; the test tag is the resource id's
        // integer turned into a string, so tests look the node up by that numeric text.
        Text(
            text = displayNumber,
            modifier = modifier
                .testTag(R.id.compose_product_list_product_display_number.toString())
                .then(modifier),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            onTextLayout = { result -> onTextLayout(result) },
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = Dimens.textSizeMedium,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.primary
            )
        )
    }
}

/**
 * Single-line bold hint, end-aligned across all the width it gets, with longer text cut by an
 * ellipsis.
 */
@Composable
fun hintText(hintText: String) {
    Text(
        text = hintText,
        modifier = Modifier.padding(end = Dimens.spacingMedium).fillMaxWidth(),
        textAlign = TextAlign.End,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = AppColors.textPrimary,
            fontSize = Dimens.textSizeMedium,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.primary
        )
    )
}

/**
 * Balance shown through a classic Android view.
 */
@Composable
fun decimalInputField(amount: BigDecimal?, currencyCode: String?, textAppearance: Int) {
    // factory builds the TextView once and applies the text appearance only then, while update
    // reruns on recomposition so new amounts and currencies reach the view. The text joins the
    // non-null parts with a space: 1234.50 and "EUR" give "1234.50 EUR", a null amount gives
    // "EUR", and both null give an empty string. toPlainString avoids exponent form, so 1E+3 shows
    // as "1000".
    AndroidView(
        factory = { context ->
            TextView(context).apply {
                setTextAppearance(textAppearance)
                text = listOfNotNull(amount?.toPlainString(), currencyCode).joinToString(" ")
            }
        },
        modifier = Modifier.padding(end = Dimens.spacingMedium),
        update = { view ->
            view.text = listOfNotNull(amount?.toPlainString(), currencyCode).joinToString(" ")
        }
    )
}

@Composable
fun productNameText(modifier: Modifier = Modifier, product: Product) {
    // The Context is read from the composition because displayName needs one to resolve the name.
    val context = LocalContext.current
    // The end padding comes before the caller's modifier, so a weight passed in, as
    // productItemWithBadge does, still applies.
    Text(
        text = product.displayName(context),
        modifier = Modifier.padding(end = Dimens.spacingMedium).then(modifier),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = AppColors.textSecondary,
            fontSize = Dimens.textSizeSmall,
            fontFamily = AppFonts.primary
        )
    )
}

/**
 * Product item with the name and balance on the first line, the display number and hint below
 * and the optional view button at the bottom.
 */
@Composable
fun productItemWithBadge(
    product: Product,
    secondaryText: String,
    balance: BigDecimal?,
    currencyCode: String?,
    balanceHintText: String?,
    modifier: Modifier = Modifier,
    isRestricted: Boolean = false,
    hideBalance: Boolean = false,
    showIndicator: Boolean = false,
    alwaysShowSecondaryText: Boolean = false,
    accessibilityLabel: String? = null,
    renderViewButton: (@Composable () -> Unit)? = null,
) {
    // Both flags are re-evaluated whenever their inputs change
    val showSecondaryText = remember(secondaryText, alwaysShowSecondaryText) { secondaryText.length > 0 || alwaysShowSecondaryText }
    // Same visibility rule for the balance as in productItem.
    val showBalance = remember(balance, hideBalance, isRestricted) { balance != null && !hideBalance && !isRestricted }
    Column(
        modifier = Modifier.semantics {
            if (accessibilityLabel != null) contentDescription = accessibilityLabel
        }
    ) {
        AppSpacer(Modifier.height(Dimens.spacingMedium))
        // First row: the name takes the remaining width through its weight, and bottom alignment
        // keeps it level with the bottom of the amount.
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Bottom
        ) {
            productNameText(modifier = Modifier.weight(1f), product = product)
            // Only the amount goes here; its hint is placed in the second row.
            if (showBalance) {
                decimalInputField(
                    amount = balance,
                    currencyCode = currencyCode,
                    textAppearance = product.amountTextAppearance()
                )
            }
        }
        // The caller's modifier is applied to each of the three rows rather than to the outer
        // Column.
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // An empty secondaryText is hidden unless alwaysShowSecondaryText is set. The flag
            // follows later changes to either value.
            if (showSecondaryText) {
                // No layout callback is passed, so the default no-op is used.
                displayNumberText(
                    displayNumber = secondaryText,
                    showIndicator = isRestricted || showIndicator
                )
            }
            // The hint needs a visible balance as well as non-empty text, the same result
            // productItem gets by nesting it in the balance column.
            if (!balanceHintText.isNullOrEmpty() && showBalance) {
                hintText(hintText = balanceHintText)
            }
        }
        // When renderViewButton is null this row stays empty, and only the closing spacer follows.
        Row(modifier = modifier) {
            renderViewButton?.invoke()
        }
        AppSpacer(Modifier.height(Dimens.spacingMedium))
    }
}
