/*
 * Presenter state for one category: a URL path built from its id, and an empty row list.
 */
package app.productstore

import catalog.product.ProductListView
import presenter.BasePresenter
import products.ProductCategory
import java.util.ArrayList

class ProductCategoryViewModel(val category: ProductCategory) : BasePresenter<ProductListView>() {
  val url = "/product-store/category/${category.id}"
  val items = ArrayList<Any>()
}
