package app.disturbance

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.payments.accounts.ProductCategory
import faq.model.common.uitoolkit.R

/**
 * The title above a product list section, naming the categories it shows in the given order (for
 * example accounts before cards). Nothing is drawn when [showHeader] is false or no category has
 * a title.
 */
@Composable
fun categoryHeader(showHeader: Boolean, categories: List<ProductCategory>, modifier: Modifier?) {
    if (!showHeader) return
    val titles = categories.mapNotNull { category ->
        when (category) {
            ProductCategory.ACCOUNT -> stringResource(R.string.G_Accounts)
            ProductCategory.CARD -> stringResource(R.string.G_Cards)
            ProductCategory.LOAN -> stringResource(R.string.G_Loans)
            else -> null
        }
    }
    if (titles.isEmpty()) return
    showCategoryTitle(titles.joinToString(" & "))
}
