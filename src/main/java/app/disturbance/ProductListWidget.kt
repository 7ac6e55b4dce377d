/*
 * Draws one product sub-category as a left-aligned column: its label, then each product preceded
 * by a divider, then the supplied balance widget for bank account categories only. The class is a
 * composable ColumnScope function, so an instance can serve directly as column content.
 */
package app.disturbance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.common.features.FeatureFlags
import app.payments.accounts.Product
import app.payments.accounts.ProductSubCategory
import components.divider
import nb.common.config.AppVariant

class ProductListWidget(
    private val productSubCategory: ProductSubCategory,
    private val products: List<Product>,
    private val balanceWidget: @Composable () -> Unit,
    private val appVariant: AppVariant,
    private val featureFlags: FeatureFlags,
    private val moveMoneyEnabled: Boolean,
    private val onItemClicked: (Product) -> Unit,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(p1: ColumnScope) {
        Column(horizontalAlignment = Alignment.Start) {
            showSubCategoryLabel(productSubCategory)
            // Every product gets the same variant, flags, enabled state and click handler, and an
            // empty list leaves only the label.
            products.forEach {
                divider()
                showProductItem(
                    it,
                    config = appVariant,
                    flags = featureFlags,
                    enabled = moveMoneyEnabled,
                    onSelect = onItemClicked
                )
            }
            if (ProductSubCategory.isBankAccountCategory(productSubCategory)) {
                balanceWidget()
            }
        }
    }
}
