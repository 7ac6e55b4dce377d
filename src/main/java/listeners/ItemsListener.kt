/*
 * Callbacks for a product page view's card list being loaded, changed or reduced.
 */
package listeners

import app.card2.Card
import products.view.ProductPageView

interface ItemsListener : ProductPageView {

    fun onListLoaded(items: List<Card?>)

    fun onItemChanged(item: Card?)

    fun onItemRemoved(item: Card?)
}
