/*
 * View contract through which the category presenter hands over the rows to display.
 */
package catalog.product

import mvp.BaseView

interface ProductListView : BaseView {

    public fun showProductItems(productItems: List<Any>);
}
