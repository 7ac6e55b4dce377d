/*
 * Builds the product list section grouped by category and subcategory. showSubCategories draws a
 * bold category title, then one showProductList block per subcategory, and then the store entry
 * point. Each block draws a shaded heading, one clickable row per product and the offer content. A
 * row picks its renderer from the ordinal of the product's overTimeData. Config and feature flags
 * may arrive as null, and showProductList then fills them from Koin before any row is drawn. The
 * header and title texts come from each subcategory's titleRes string resource.
 */
@file:JvmName("CategoryComposables")

package app.disturbance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.util.accessibilityContainer
import app.ui.modifier.clickableItem
import app.ui.button.LabelRowPlaceholder
import compose.theme.AppColors
import compose.theme.AppTheme
import compose.theme.ButtonTypography
import compose.theme.Dimens
import app.products.ProductDisplay
import app.payments.accounts.ProductSubCategory
import app.common.features.FeatureFlags
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R
import app.productlist.renderProductCard
import app.productlist.renderProductDetails
import app.productlist.ProductBalance
import app.payments.accounts.Product
import org.koin.java.KoinJavaComponent

@Composable
internal fun showCategoryTitle(category: String) {
    // The heading semantics let screen readers jump to the title, while mergeDescendants = false
    // keeps the child Text as a node of its own.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .accessibilityContainer()
            .semantics(mergeDescendants = false) { heading() },
    ) {
        Text(
            text = category,
            modifier = Modifier.padding(Dimens.contentPadding),
            maxLines = 1,
            style = TextStyle(
                color = AppColors.primaryTextColor(),
                fontSize = Dimens.titleTextSize,
                fontWeight = FontWeight.Bold,
                fontFamily = ButtonTypography.secondaryFontFamily,
            ),
        )
    }
}

/**
 * If the list is empty, only the title and the store entry point are drawn.
 */
@Composable
internal fun showSubCategories(
    category: String,
    subCategoriesWithProducts: List<Pair<ProductSubCategory, List<Product>>>,
    // Resolved through Koin when not passed in (null)
    config: AppVariant?,
    flags: FeatureFlags?,
    onProductClick: (Product) -> Unit,
    productStoreEntryPointContent: @Composable () -> Unit,
    offerContent: @Composable () -> Unit,
) {
    ProductWidget {
        showCategoryTitle(category)
        // Every block gets enabled = false, so loan balances here never use the percent display.
        // offerContent is drawn once inside every block, so it appears once per subcategory rather
        // than once per category.
        subCategoriesWithProducts.forEach { (subCategory, products) ->
            showProductList(products, subCategory, false, config, flags, onProductClick, offerContent)
        }
        // This is drawn after all the subcategory blocks, so it stays at the bottom of the card.
        productStoreEntryPointContent()
    }
}

@Composable
internal fun showSubCategoryLabel(subCategory: ProductSubCategory) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .accessibilityContainer(),
    ) {
        // valueOf on the constant's own name gives back the matching constant, and its titleRes
        // supplies the localized label.
        Text(
            text = stringResource(ProductSubCategory.valueOf(subCategory.name).titleRes),
            modifier = Modifier.padding(horizontal = Dimens.contentPadding, vertical = Dimens.itemPadding),
            maxLines = 1,
            style = TextStyle(
                color = AppColors.primaryTextColor(),
                fontSize = Dimens.titleTextSize,
                fontWeight = FontWeight.Medium,
                fontFamily = ButtonTypography.primaryFontFamily,
            ),
        )
    }
}

@Composable
internal fun showProductItem(
    product: Product,
    config: AppVariant,
    flags: FeatureFlags,
    enabled: Boolean,
    onSelect: (Product) -> Unit,
) {
    // The click and test tag sit on the Row, so a product whose ordinal matches no branch still
    // gives an empty row that can be tagged and clicked.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clickableItem(onClick = { onSelect(product) })
            .testTag(product.id),
    ) {
        // The branch depends on constant order: reordering overTimeData's constants switches
        // products to another renderer. For example, ordinal 2 gives the balance view with the
        // loan icon, and ordinal 5 draws nothing.
        when (product.overTimeData.ordinal) {
            0 -> renderProductCard(
                product = product,
                variant = config,
            )
            1 -> renderProductDetails(
                product = product,
                variant = config,
                flags = flags,
            )
            // usePercent is taken from enabled, which is the only place in this file where that
            // flag has an effect.
            2 -> ProductBalance(
                product = product,
                variant = config,
                features = flags,
                iconRes = ProductDisplay.getLoanIcon(product),
                usePercent = enabled,
            )
            else -> {}
        }
    }
}

@Composable
internal fun showProductList(
    products: List<Product>,
    subCategory: ProductSubCategory,
    enabled: Boolean,
    // Resolved through Koin when not passed in (null)
    config: AppVariant?,
    flags: FeatureFlags?,
    onProductClick: (Product) -> Unit,
    offerContent: @Composable () -> Unit,
) {
    // Koin is asked only when the caller passed null, and this happens on each composition, so an
    // injected config always takes priority over the global one.
    val variant = config ?: KoinJavaComponent.get(AppVariant::class.java)
    val features = flags ?: KoinJavaComponent.get(FeatureFlags::class.java)
    AppTheme(false) {
        // The order here sets the vertical layout: header first, then product rows in list order,
        // then the offer content. An empty product list still shows the header and the offer.
        Column {
            showSubCategoryHeader(subCategory)
            products.forEach { product ->
                showProductItem(product, variant, features, enabled, onProductClick)
            }
            offerContent()
        }
    }
}

@Composable
internal fun showTitleWithIcon(
    title: String,
    iconRes: Int = R.drawable.plus,
    testTag: String,
    onClick: () -> Unit,
) {
    // The whole row, label and icon together, is the click target. iconRes falls back to the plus
    // drawable when the caller leaves it out.
    LabelRowPlaceholder(
        modifier = Modifier.clickableItem(onClick = onClick).testTag(testTag),
        label = title,
        iconRes = iconRes,
    )
}

@Composable
internal fun showSubCategoryHeader(subCategory: ProductSubCategory) {
    // Unlike the subcategory label, this one has horizontal padding outside the background, so the
    // shaded band is inset. It is also marked as a heading and uses the secondary text color and
    // header size.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.itemPadding)
            .height(IntrinsicSize.Min)
            .background(AppColors.headerBackgroundColor())
            .accessibilityContainer()
            .semantics(mergeDescendants = false) { heading() },
    ) {
        Text(
            text = stringResource(ProductSubCategory.valueOf(subCategory.name).titleRes),
            modifier = Modifier.padding(horizontal = Dimens.itemPadding, vertical = Dimens.itemPadding),
            maxLines = 1,
            style = TextStyle(
                color = AppColors.secondaryTextColor(),
                fontSize = Dimens.headerTextSize,
                fontWeight = FontWeight.Medium,
                fontFamily = ButtonTypography.secondaryFontFamily,
            ),
        )
    }
}
