package catalog.product

import java.util.ArrayList
import catalog.ContentItem
import model.ProductCallToAction
import mvp.BaseView

/**
 * Contract for a single product screen. The presenter drives the fragment through these calls, and
 * the fragment reads its view back as ProductView to refresh items, the title, the product card
 * and the main button.
 */
interface ProductView : BaseView {

  /**
   * Updates the name of the product
   *
   * @param productName the new name to update the name of the product
   */
  fun setProductName(productName: String)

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
   * Binds the help button
   */
  fun bindHelpButton()

  /**
   * Binds the call to action button
   *
   * @param callToAction call to action to bind
   */
  fun bindCallToAction(callToAction: ProductCallToAction)

  /**
   * Displays the product items
   *
   * @param productItems the product items
   */
  fun showProducts(productItems: ArrayList<Any>)

  /**
   * Send user to product-card in ProductStore
   *
   * @param trackingCode tracking code of the product
   */
  fun showProductCard(trackingCode: String)

  /**
   * Tracks the product page view and sends user to product-card in ProductStore
   *
   * @param productId id of the product
   * @param trackingCode tracking code of the product
   */
  fun showProductPage(productId: String, trackingCode: String)

  /**
   * Open the given content as a new screen
   *
   * @param contentElement content to open
   */
  fun showContentElement(contentElement: ContentItem)

  /**
   * Opens an external page with the specific url
   *
   * @param url to open
   */
  fun openUrl(url: String)

  /**
   * Handle a call to action event
   *
   * @param callToAction call to action to handle
   */
  fun onCallToAction(callToAction: ProductCallToAction)

  /**
   * Opens the contact dialog screen
   */
  fun openContactDialog()
}
