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
import app.productlist.ProductCard
import app.productlist.ProductDetails
import app.productlist.BalanceComposables
import app.payments.accounts.Product
import org.koin.java.KoinJavaComponent

@Composable
internal fun showCategoryTitle(category: String) {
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
                fontWeight = FontWeight.j,
                fontFamily = ButtonTypography.secondaryFontFamily,
            ),
        )
    }
}

@Composable
internal fun showSubCategories(
    category: String,
    subCategoriesWithProducts: List<Pair<ProductSubCategory, List<Product>>>,
    // Resolved through Koin when not passed in
    config: AppVariant = KoinJavaComponent.get(AppVariant::class.java),
    flags: FeatureFlags = KoinJavaComponent.get(FeatureFlags::class.java),
    onProductClick: (Product) -> Unit,
    productStoreEntryPointContent: @Composable () -> Unit,
    offerContent: @Composable () -> Unit,
) {
    ProductWidget {
        showCategoryTitle(category)
        subCategoriesWithProducts.forEach { (subCategory, products) ->
            showProductList(products, subCategory, false, config, flags, onProductClick, offerContent)
        }
        // Drawn once, after every subcategory list of this category.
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
        // Looks up the constant by its own name, so the text is subCategory's own titleRes.
        Text(
            text = stringResource(ProductSubCategory.valueOf(subCategory.name).titleRes),
            modifier = Modifier.padding(horizontal = Dimens.contentPadding, vertical = Dimens.itemPadding),
            maxLines = 1,
            style = TextStyle(
                color = AppColors.primaryTextColor(),
                fontSize = Dimens.titleTextSize,
                fontWeight = FontWeight.h,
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
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clickableItem(onClick = { onSelect(product) })
            .testTag(product.id),
    ) {
        // Branches on the ordinal, so the display type's declaration order decides which
        // composable renders. Reordering its entries swaps the layouts. An ordinal above 2 leaves
        // the row empty, but it stays clickable and tagged.
        when (product.displayType.ordinal) {
            0 -> ProductCard(
                product = product,
                config = config,
            )
            1 -> ProductDetails(
                product = product,
                config = config,
                flags = flags,
            )
            2 -> BalanceComposables(
                product = product,
                config = config,
                flags = flags,
                isCard = ProductDisplay.isCardProduct(product),
                enabled = enabled,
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
    config: AppVariant = KoinJavaComponent.get(AppVariant::class.java),
    flags: FeatureFlags = KoinJavaComponent.get(FeatureFlags::class.java),
    onProductClick: (Product) -> Unit,
    offerContent: @Composable () -> Unit,
) {
    AppTheme(false) {
        Column {
            showSubCategoryHeader(subCategory)
            products.forEach { product ->
                showProductItem(product, config, flags, enabled, onProductClick)
            }
            // Rendered once per list. Through showSubCategories, it therefore repeats under every
            // subcategory, not once per category.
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
    LabelRowPlaceholder(
        modifier = Modifier.clickableItem(onClick = onClick).testTag(testTag),
        label = title,
        iconRes = iconRes,
    )
}

@Composable
internal fun showSubCategoryHeader(subCategory: ProductSubCategory) {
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
                fontWeight = FontWeight.h,
                fontFamily = ButtonTypography.secondaryFontFamily,
            ),
        )
    }
}
