/*
 * Loads the product store's category list for a CatalogListView and then adds offers to it.
 * loadCategories fetches permissions and categories once, rebuilds offers as the categories
 * followed by a contact item, and calls showOffers. showOffers either shows an empty state and
 * stops there, or shows the rows and starts loadOffers. Each subscription is kept in disposables
 * for destroy().
 */
package app.productstore

import app.catalog.api.CatalogService
import app.feature.FeatureFlags
import app.offers.OfferFeed
import app.permissions.AuthorisationService
import catalog.product.CatalogListView
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import app.display.One2OneOffer as Offer
import presenter.BasePresenter
import products.CategoryList
import products.ContactItem
import app.common.features.FeatureFlags as FeatureManager
import app.analytics2.Tracker
import io.reactivex.rxjava3.internal.functions.Functions

class ProductStoreViewModel(
    val service: CatalogService,
    val offerServiceHelper: OfferFeed,
    val authorisationService: AuthorisationService,
    val userAuthorisationPermission: FeatureFlags,
    val variant: AppVariant,
    val featureManager: FeatureManager) : BasePresenter<CatalogListView>() {
  /**
   * The shown rows, in order: every category, then one ContactItem. An empty list means nothing
   * has loaded yet.
   */
  val offers: ArrayList<Any> = ArrayList()
  val disposables: G8.a_2 = G8.a_2()
  val basePath = "/product-store"

  public override fun destroy() {
    disposables.e()
  }

  /**
   * The category row at [index] of the shown list was chosen: the screen opens its products.
   * Any other row (the offer or the contact item) opens nothing.
   */
  fun selectCategory(index: Int) {
    (offers.getOrNull(index) as? catalog.ProductCategory)?.let { getView().openCategory(it) }
  }

  fun loadCategories() {
    // Non-empty means an earlier load succeeded, so a repeat call neither refetches nor adds a
    // second contact item.
    if (!offers.isEmpty()) {
      return
    }
    getView().setLoading(true)

    val permissions = authorisationService.loadPermissions()
    val permissionsLoaded: F8.a_2 = P8.h_2(S8.x_2(permissions), IgnoreResultMapper)
    val categoriesAndOffer = S8.w_2(permissionsLoaded.g(service.fetchCategories()), E8.b_2.a())
        .l(
            I8.e_2<CategoryList> {
              // Cleared first, so the list is always exactly the categories plus one trailing
              // contact item.
              offers.clear()
              offers.addAll(it.categories)
              offers.add(ContactItem(basePath))
              showOffers()
            },
            I8.e_2<Throwable> {
              // On failure the list stays empty, so a later loadCategories call fetches again.
              Tracker.trackError(it, "catalog_error", "failed to fetch category", null)
              getView().showError(it.message)
            })

    disposables.b(categoriesAndOffer)
  }

  fun showOffers() {
    // Without the permission the variant needs, the empty state is shown when agreement selection lives in the profile
    if ((variant.getType() == 0 && !userAuthorisationPermission.isEnabled()) ||
        variant.getType() == 3 && !userAuthorisationPermission.isAvailable()) {
      // Example: with variant type 0, isEnabled false and this flag on, loading stops, the empty
      // state is shown and no offers load. With the flag off, the rows are shown anyway.
      if(featureManager.isEnabled(FeatureFlag.AGREEMENT_SELECTION_IN_PROFILE)) {
        getView().apply {
          setLoading(false)
          showEmptyState()
        }
        return
      }
    }

    getView().apply {
      showItems(offers)
      setLoading(false)
    }

    loadOffers()
  }


  fun loadOffers() {
    // Offers are requested for a fixed placement key. Each one is handed to OfferSubscriber, and
    // failures go to OfferErrorHandler.
    val activeOffers = offerServiceHelper.activeOffers("NDHM_SERVICES_NATIVE")
    val loggedOffers = P8.t_2(
        activeOffers,
        K8.a_2.d,
        OfferErrorHandler,
        Functions.EMPTY_ACTION)
    val shownOffers = P8.t_2(
        loggedOffers,
        OfferSubscriber(getView()),
        K8.a_2.d,
        Functions.EMPTY_ACTION)
    val observer = P8.b_2(K8.a_2.d, K8.a_2.e, Functions.EMPTY_ACTION)
    shownOffers.subscribe(observer)
    disposables.b(observer)
  }

  /**
   * Shows each received offer on the view through showCategory.
   */
  class OfferSubscriber(private val view: CatalogListView) : I8.e_2<Offer> {
    override fun accept(offer: Offer) {
      view.showCategory(offer)
    }
  }
}
