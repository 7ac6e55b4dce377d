package app.productstore

import app.account.RxHelpers
import app.catalog.api.CatalogService
import app.subjecttoken.ThreadApi
import catalog.product.ProductView
import app.dispatch4.ActionRouter
import app.dispatch4.TaskDispatcher
import presenter.BasePresenter
import products.ProductDetail
import products.ProductDetailInfo
import app.session2.UrlBuilder

class ProductDetailViewModel(
    val productId: String,
    val service: CatalogService,
    val tokenExchangeService: ThreadApi,
    val urlEnhancer: UrlBuilder) : BasePresenter<ProductView>() {
  var product: ProductDetail? = null
  var productInfo: ProductDetailInfo? = null
  val items = ArrayList<Any>()
  val disposables: G8.a_2 = G8.a_2()

  public override fun destroy() {
    disposables.e()
  }

  fun loadProduct() {
    // Fetches only while items is empty; repeat calls after loading do nothing.
    if (items.isEmpty()) {
      getView().setLoading(true)

      val request = service.fetchProduct(productId)
      val subscription = RxHelpers.observeOn(request, request, E8.b_2.a())
          .l(TaskDispatcher(7, this),
             ActionRouter(8, this))

      // Held in disposables, which destroy() acts on.
      disposables.b(subscription)
    }
  }
}
