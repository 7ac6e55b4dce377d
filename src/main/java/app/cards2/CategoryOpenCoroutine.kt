/*
 * Fetches the catalog categories, applies a predicate on id "Hh170" and shows the product category
 * that results; any failure is logged and hides the content.
 */
package app.cards2

import app.analytics2.Analytics
import catalog.CategoryList
import catalog.ProductCategory
import app.common.coroutines.c

internal suspend fun openCategory(presenter: CardStatusPresenter) {
  try {
    val productCategoryFlow = presenter.catalogService
      .fetchCategories()
      .h(CategoryList::categories)
      .k { category: ProductCategory? -> "Hh170" == category!!.id }
    val productCategory = productCategoryFlow.c()
    presenter.view.showProductCategory(productCategory)
  } catch (t: Throwable) {
    Analytics.tracker.logException(t, "cards_error", "failed to open category", null)
    presenter.view.setContentVisible(false)
  }
}
