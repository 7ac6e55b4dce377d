/*
 * Adds card navigation entry points, each keyed by a product id, catalog id or URL, to
 * ProductButtonsView.
 */
package app.cards.ui2

import products.view.ProductButtonsView

interface CardActions : ProductButtonsView {
    fun openCardView(productId: String)

    fun showInternetUsage(productId: String)

    fun openWebApp(url: String)

    fun startCatalogPurchase(catalogProductId: String)

    fun openRepayTransfer(productId: String)
}
