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
import app.productcard.ProductHighlight
import catalog.ContactItem
import links.SavingsFlows
import model.ProductCallToAction

class ProductDetailViewModel(
    val productId: String,
    val service: CatalogService,
    val tokenExchangeService: ThreadApi,
    val urlEnhancer: UrlBuilder) : BasePresenter<ProductView>() {
  var product: ProductDetail? = null
  var productInfo: ProductDetailInfo? = null
  val items = ArrayList<Any>()
  val disposables: G8.a_2 = G8.a_2()

  /**
   * The page's main button: the product's first call to action, or null (the screen then shows its
   * help button) while nothing is loaded or the product has none.
   */
  val callToAction: ProductCallToAction?
    get() = productInfo?.callToActions?.firstOrNull()?.let { toCallToAction(it) }

  /** The highlight (USP) row was tapped: tracks and opens the product's page in the product store. */
  internal fun pressRiskFeature(highlight: ProductHighlight) {
    val info = productInfo ?: return
    val trackingCode = info.trackingCode ?: return
    getView().showProductPage(info.id ?: productId, trackingCode)
  }

  /** The contact row at the end of the list was selected: opens the contact dialog. */
  fun pressCallToAction(item: ContactItem) {
    getView().openContactDialog()
  }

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

  /**
   * Reads a catalog call to action as the button handles it: no link means "contact us"; a tel: link
   * is a call; a web link is opened with an SSO token when the link asks for one (internal link),
   * else in the browser (external link); any other link names an in-app flow (a [SavingsFlows] key).
   */
  private fun toCallToAction(detail: products.ProductDetail): ProductCallToAction {
    val link = detail.link
    val url = link?.url
    return when {
      url == null -> ProductCallToAction(detail.title, ProductCallToAction.Type.contact, null, null, null, null)
      url.startsWith("tel:") ->
        ProductCallToAction(detail.title, ProductCallToAction.Type.call, url.removePrefix("tel:"), null, null, null)
      url.startsWith("http://") || url.startsWith("https://") ->
        if (link.ssoEnabled) {
          ProductCallToAction(detail.title, ProductCallToAction.Type.internalLink, null, url, link.ssoTargetClientId, null)
        } else {
          ProductCallToAction(detail.title, ProductCallToAction.Type.externalLink, null, url, null, null)
        }
      else -> ProductCallToAction(detail.title, ProductCallToAction.Type.internalLink, null, null, null, url)
    }
  }
}
