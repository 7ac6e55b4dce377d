/*
 * Receives the category picked out by the presenter's category lookup and asks the view to open
 * it.
 */
package app.navigation2

import app.navigation2.OfferCtaPresenter.OfferCtaView
import catalog.ProductCategory
import func.throwing.ThrowingConsumer

class CategorySelectedConsumer(
    private val view: OfferCtaView
) : ThrowingConsumer<ProductCategory> {
    override fun accept(category: ProductCategory) {
        view.openCategory(category)
    }
}
