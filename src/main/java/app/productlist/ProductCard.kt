@file:JvmName("ProductCard")

package app.productlist

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.payments.accounts.Product
import app.products.CurrencyUtils
import compose.theme.Dimens
import nb.common.config.AppVariant

/**
 * Plain product row (accounts): the product's name and number on the left and its balance in the
 * variant's terms on the right, with the product's balance hint (its [Product.index] text, such as
 * the overdraft label) under the balance. The currency code is left out for the variant's own
 * currency.
 */
@Composable
fun renderProductCard(product: Product, variant: AppVariant) {
    val context = LocalContext.current
    val balance = remember(product) { product.getBalanceFor(variant) }
    val currency = remember(product) { CurrencyUtils.blankIfDefaultCurrency(product.balanceText, variant) }
    val hint = remember(product) { if (product.index != 0) context.getString(product.index) else null }
    productItem(
        product = product,
        secondaryText = product.rawNumber,
        balance = balance,
        currencyCode = currency,
        balanceHintText = hint,
        modifier = Modifier.padding(start = Dimens.contentPadding),
        onDisplayNumberTextLayout = {},
    )
}
