@file:JvmName("ProductDetails")

package app.productlist

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.common.features.FeatureFlags
import app.payments.accounts.CardLifecycleState
import app.payments.accounts.Product
import app.products.CurrencyUtils
import compose.theme.Dimens
import nb.common.config.AppVariant

/**
 * The product's icon (a card graphic) at the start of a product row. An iconRes of 0 draws
 * nothing.
 */
@Composable
fun renderProductIcon(@DrawableRes iconRes: Int) {
    if (iconRes == 0) return
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier
            .padding(start = Dimens.contentPadding, top = Dimens.iconPadding, bottom = Dimens.iconPadding)
            .size(Dimens.iconSizeLarge),
        contentScale = ContentScale.Fit,
    )
}

/**
 * Card row: the card's graphic (from the product's [Product.details]), its name and number, and
 * its balance in the variant's terms. A card whose state (personalized when the flags allow it,
 * see [Product.resolveCard]) is not ACTIVE gets the indicator dot beside its number.
 */
@Composable
fun renderProductDetails(product: Product, variant: AppVariant, flags: FeatureFlags) {
    val context = LocalContext.current
    val balance = remember(product) { product.getBalanceFor(variant) }
    val currency = remember(product) { CurrencyUtils.blankIfDefaultCurrency(product.balanceText, variant) }
    val hint = remember(product) { if (product.index != 0) context.getString(product.index) else null }
    val cardState = remember(product) { product.resolveCard(flags) }
    renderProductIcon(product.details?.titleResId ?: 0)
    productItem(
        product = product,
        secondaryText = product.rawNumber,
        balance = balance,
        currencyCode = currency,
        balanceHintText = hint,
        modifier = Modifier.padding(start = Dimens.contentPadding),
        showIndicator = cardState != null && cardState != CardLifecycleState.ACTIVE,
        onDisplayNumberTextLayout = {},
    )
}
