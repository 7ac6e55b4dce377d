/*
 * Lays out one category's products in a column. First comes the title. Each sub-category response
 * then adds either a header or a full divider, followed by its products separated by inset
 * dividers. A closing divider and the two caller-supplied slots come last. Data and callbacks are
 * fixed at construction, and each call to `invoke` redraws from them.
 */
package app.disturbance

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.common.features.FeatureFlags
import app.payments.accounts.Product
import app.payments.accounts.ProductSubCategory
import app.ui.button.Divider
import usecase.subcategory.GetProductsBySubCategoryUseCaseResponse
import compose.theme.Dimens
import nb.common.config.AppVariant

class ProductWidgetContent2(
    private val title: String,
    private val sections: List<GetProductsBySubCategoryUseCaseResponse>,
    private val leadingSlot: @Composable () -> Unit,
    private val trailingSlot: @Composable () -> Unit,
    private val config: AppVariant,
    private val actions: FeatureFlags,
    private val onItemClicked: (Product) -> Unit
) {
    @Composable
    operator fun invoke(scope: BoxScope) =
        Column {

            showCategoryTitle(category = title)

            // Sub-Category sections
            sections.forEach {
                // A header appears only when the sub-category is non-null, is not flagged by
                // isHeaderHidden, and is not MORTGAGE. Every other case falls through to a full
                // divider.
                val topSubCategory = it.productSubCategory
                var hasHeader = false
                if (topSubCategory != null
                    && !ProductSubCategory.isHeaderHidden(topSubCategory)
                    && topSubCategory != ProductSubCategory.MORTGAGE // Omitting display for home loans
                ) {
                    showSubCategoryHeader(subCategory = topSubCategory)
                    hasHeader = true
                }

                // Sections without a header are separated by a full divider
                if (!hasHeader) {
                    Divider()
                }

                val list = it.products
                // Each product is drawn with `enabled = false`, and a selection reports the
                // product to onItemClicked.
                list.products.toMutableList().forEach { prod ->

                    showProductItem(
                        product = prod,
                        config = config,
                        flags = actions,
                        enabled = false,
                        onSelect = onItemClicked
                    )

                    // Divider
                    if (prod != list.products.toMutableList().last()) {
                        // The divider is left out only after a product equal to the list's last
                        // one. For products [A, B, A], the first A gets no divider, B gets one,
                        // and the final A gets none.
                        Divider(modifier = Modifier.padding(horizontal = Dimens.dividerInset))
                    }
                }
            }
            // The closing divider uses emptyDividerInset when there are no sections at all.
            // Otherwise it uses the same inset as the dividers between products.
            Divider(
                modifier = Modifier.padding(
                    horizontal = if (sections.isEmpty()) Dimens.emptyDividerInset else Dimens.dividerInset
                )
            )

            // Leading Slot
            leadingSlot()

            // Trailing slot
            trailingSlot()

        }

}
