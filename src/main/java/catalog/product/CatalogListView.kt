package catalog.product

import app.display.One2OneOffer
import java.util.ArrayList
import mvp.BaseView

/**
 * Contract for a catalog list screen: loading, error, category, items and empty state.
 */
interface CatalogListView : BaseView {

  /**
   * Configures the progress bar to show/hide
   *
   * @param isLoading loading/non loading state
   */
  fun setLoading(isLoading: Boolean)

  /**
   * Displays the error message
   *
   * @param message error to display
   */
  fun showError(message: String?)

  /**
   * Shows the given category
   */
  fun showCategory(offer: One2OneOffer)

  /**
   * Displays the catalog items
   *
   * @param items the catalog items
   */
  fun showItems(items: ArrayList<*>)

  /**
   * Displays the empty state
   */
  fun showEmptyState()

  /**
   * Opens the product list of [category]. Does nothing unless the screen can open categories.
   */
  fun openCategory(category: catalog.ProductCategory) {}
}
