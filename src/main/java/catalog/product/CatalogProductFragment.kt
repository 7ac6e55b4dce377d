/*
 * Renders a product detail screen as a list of image, highlight, text and call-to-action rows, and
 * carries out the navigation and analytics that those rows and the main button ask for. The
 * presenter built in createPresenter loads the product and calls back through the ProductView
 * methods. onResume also pushes the presenter's cached items, product info and call to action back
 * into the view. Tracking values live in a shared trackingData map and in categoryTrackingCode and
 * productTrackingCode, which createTrackingData copies into a new map for each event. The binding
 * exists only between onCreateView and onDestroyView.
 */
package catalog.product

import adapter.AdapterRegistry as AdapterBuilder
import adapter.ItemAdapter as ProductAdapter
import app.analytics2.Analytics
import app.analytics2.InteractionEvent as Interaction
import app.analytics2.CustomData as TrackingData
import app.analytics2.AnalyticsKey.WA_PRODUCT_CATEGORY
import app.analytics2.AnalyticsKey.WA_PRODUCT_MAIN
import app.analytics2.AnalyticsKey.WA_PRODUCT_NAME
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import base.PresenterFragment
import contact.ContactNavigator
import databinding.CatalogProductFragmentBinding
import decoration.DividerDecoration
import destinations.ActivityDestination
import app.ui.util.errorMessage as errorMessageOf
import helpers.openProductStoreActivity
import app.ui.util.EventUtils.showNotSupportedDialog as showActionBlockedDialog
import helpers.showCallDialog
import app.productcard.ContactItemHolder as ProductCallToActionVH
import app.productcard.ContentTitleHolder as ProductContentVH
import app.productcard.HighlightWebHolder as ProductHighlightVH
import app.productcard.ProductImageHolder as ProductImageVH
import app.productcard.ProductHighlight as RiskFeature
import app.catalog.api.CatalogService as ProductInteractor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.Locale
import links.SavingsFlows
import links.openExternalUrl
import catalog.ContactItem as CallToAction
import catalog.ContentItem
import model.ProductCallToAction
import items.ImageItem as RiskContent
import mvp.BasePresenter
import nb.common.config.AppConfig
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.showFragment
import faq.model.common.uitoolkit.widget.LceContainerLayout
import observers.bindState
import observers.observeState
import org.koin.android.ext.android.get
import app.productstore.ProductDetailViewModel as ProductPresenter
import app.productstore.TokenExchangeConsumer
import app.productstore.TokenFetchErrorHandler
import rx.SingleScheduling
import app.cache.task.StateHolder
import app.session2.UrlBuilder as ConfigReader
import app.subjecttoken.ThreadApi as TokenUpdater
import com.cydalia.ncc.R as NccR
import nb.features.catalog.R as CatalogR
import toolbar.requireToolbar

/**
 * Acts as the ProductView for the presenter it creates, and every cast of presenter to the
 * presenter type relies on createPresenter having built that type.
 */
class CatalogProductFragment : PresenterFragment(), ProductView {

  /**
   * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view tree while its
   * view is destroyed.
   */
  var _binding: CatalogProductFragmentBinding? = null

  /**
   * Throws when read outside the view lifecycle, because requireNotNull fails on a null _binding.
   */
  val binding: CatalogProductFragmentBinding get() = requireNotNull(_binding)
  val stateHolder: StateHolder = get()
  val appConfig: AppConfig = get()

  /**
   * One mutable map shared across events: the category and main keys come from the arguments, and
   * the product name key is rewritten before each content or contact event.
   */
  val trackingData = TrackingData()
  /**
   * Null when the RecyclerView has no adapter or holds another type, so every caller uses safe
   * calls.
   */
  val productAdapter: ProductAdapter?
    get() = binding.catalogProductRv.adapter as? ProductAdapter

  /**
   * The category code comes from the fragment arguments, while the product code changes only in
   * showProductPage, so events sent before that carry the initial value.
   */
  var categoryTrackingCode: String = ""
  var productTrackingCode: String = ""

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = CatalogProductFragmentBinding.inflate(inflater, container, false)
    // Maps each item class to a row layout and view holder type, and routes row clicks either to
    // the presenter or to this fragment.
    val adapterBuilder = AdapterBuilder().apply {
      register(RiskContent::class.java, CatalogR.layout.catalog_product_image, ProductImageVH::class.java)
      register(
        RiskFeature::class.java, CatalogR.layout.catalog_product_highlight, ProductHighlightVH::class.java
      )
      register(ContentItem::class.java, NccR.layout.ncc_single_text, ProductContentVH::class.java)
      register(CallToAction::class.java, CatalogR.layout.catalog_chat_item, ProductCallToActionVH::class.java)
      setClickListener(RiskFeature::class.java) { _, it -> (presenter as ProductPresenter).pressRiskFeature(it) }
      setClickListener(ContentItem::class.java) { _, it -> showContentElement(it) }
      setClickListener(CallToAction::class.java) { _, it -> (presenter as ProductPresenter).pressCallToAction(it) }
      setClickListener(CallToAction::class.java) { _, _ -> openContactDialog() }
    }
    binding.catalogProductRv.adapter = ProductAdapter(adapterBuilder)
    var args = arguments
    // When the arguments carry categoryTrackingCode, it is stored for createTrackingData and also
    // written, together with a fixed main value of "Home", into the shared trackingData. Without
    // it, both keys stay unset in that map.
    args?.let {
      val trackingCode = it.getString("categoryTrackingCode")
      trackingCode?.let { tc ->
        categoryTrackingCode = tc
        trackingData.put(WA_PRODUCT_CATEGORY, tc)
        trackingData.put(WA_PRODUCT_MAIN, "Home")
      }
    }
    binding.rootView.bindState(stateHolder) { }
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireToolbar().configure()

    binding.catalogProductRv.layoutManager = LinearLayoutManager(binding.catalogProductRv.context)
    binding.catalogProductRv.adapter = productAdapter
    binding.catalogProductRv.addItemDecoration(
      DividerDecoration(requireContext(), R.drawable.divider_regular) { true }
    )

    // The screen starts in the content state, and setLoading and showError switch it later.
    binding.rootView.viewState = LceContainerLayout.ViewState.CONTENT
    // Retry runs the same load as the first one.
    binding.genericError.setRetryOnClickListener { (presenter as ProductPresenter).loadProduct() }
    // State observation is set up before the first load starts.
    observeState(stateHolder)
    (presenter as ProductPresenter).loadProduct()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  /**
   * Replays the presenter's cached state on each resume: first the items, then the toolbar title
   * and product card when product info exists, then either the call-to-action button or the help
   * button. The !! assertions throw when the product info lacks a displayName or a trackingCode.
   */
  override fun onResume() {
    val productPresenter = presenter as ProductPresenter
    (productPresenter.view as ProductView).showProducts(productPresenter.items)
    val productView = productPresenter.view as ProductView
    val product = productPresenter.productInfo
    if (product != null) {
      productView.setProductName(product.displayName!!)
      productView.showProductCard(product.trackingCode!!)
    }
    val callToAction = productPresenter.callToAction
    if (callToAction != null) {
      productView.bindCallToAction(callToAction)
    } else {
      productView.bindHelpButton()
    }
    super.onResume()
  }

  /**
   * The productId argument is required, and without it presenter creation throws
   * IllegalArgumentException.
   */
  override fun createPresenter(): BasePresenter<ProductView> {
    return ProductPresenter(
      arguments?.getString("productId") ?: throw IllegalArgumentException("Missing argument"),
      get<ProductInteractor>(),
      get<TokenUpdater>(),
      ConfigReader(get<AppConfig>())
    )
  }

  /**
   * Uses the nullable binding, so a call that arrives after onDestroyView does nothing instead of
   * throwing.
   */
  override fun setLoading(isLoading: Boolean) {
    _binding?.rootView?.viewState =
      if (isLoading) LceContainerLayout.ViewState.LOADING else LceContainerLayout.ViewState.CONTENT
  }

  /**
   * Builds the label from the default error resource and the given message, then switches the
   * container to its error state.
   */
  override fun showError(message: String?) {
    binding.genericError.errorLabel =
      errorMessageOf(R.string.error_default, requireContext(), message)
    binding.rootView.viewState = LceContainerLayout.ViewState.ERROR
  }

  override fun bindHelpButton() = with(binding.catalogMainCtaButton) {
    text = getString(R.string.Menu_Help)
    setOnClickListener { openContactScreen() }
  }

  /**
   * Falls back to a resource string when the call to action has no text.
   */
  override fun bindCallToAction(callToAction: ProductCallToAction) = with(binding.catalogMainCtaButton) {
    text = callToAction.text ?: getString(R.string.Menu_AlteTec)
    setOnClickListener { onCallToAction(callToAction) }
  }

  /**
   * Replaces the whole list and redraws every row, and does nothing when the adapter is missing.
   */
  override fun showProducts(productItems: ArrayList<Any>) {
    productAdapter?.clear()
    productAdapter?.addAll(productItems)
    productAdapter?.notifyDataSetChanged()
  }

  /**
   * Puts the code into the path, so trackingCode "abc" gives the sub URL
   * /product-store/product-card/abc.
   */
  override fun showProductCard(trackingCode: String) {
    openProductStoreActivity(
      subUrl = "/product-store/product-card/$trackingCode",
      trackingData = createTrackingData()
    )
  }

  /**
   * The code is stored first, so the event name, the URL and createTrackingData all use it. For
   * example, code X gives the event view-product-X.
   */
  override fun showProductPage(productId: String, trackingCode: String) {
    productTrackingCode = trackingCode
    Analytics.trackInteraction(
      "view-product-$trackingCode",
      Interaction.ComponentType.MENU,
      Interaction.InteractionType.LINK,
      "productPage",
      productId,
      null,
      null,
      trackingData
    )
    openProductStoreActivity(
      subUrl = "/product-store/product-card/$productTrackingCode",
      trackingData = createTrackingData()
    )
  }

  /**
   * Writes the current product code into the shared map before the expand event, then opens a
   * ProductContentFragment that carries the item as its parcelable "content" argument.
   */
  override fun showContentElement(contentElement: ContentItem) {
    trackingData.put(WA_PRODUCT_NAME, productTrackingCode)
    Analytics.trackInteraction(
      componentName = contentElement.title.orEmpty(),
      componentType = Interaction.ComponentType.EXPAND,
      customData = trackingData
    )
    val fragment = ProductContentFragment()
    val arguments = Bundle()
    arguments.putParcelable("content", contentElement)
    fragment.arguments = arguments
    parentFragmentManager.showFragment(fragment)
  }

  override fun openUrl(url: String) {
    openExternalUrl(requireActivity(), url, null)
  }

  /**
   * While appConfig.actionsBlocked is set, only the blocked dialog appears and nothing is tracked.
   * Otherwise the action type picks one of the four branches below.
   */
  override fun onCallToAction(callToAction: ProductCallToAction) {
    val value = callToAction.text
    if (appConfig.actionsBlocked) {
      showActionBlockedDialog()
      return
    }
    when (callToAction.type) {
      ProductCallToAction.Type.contact -> {
        openContactScreen()
        trackCallToAction(callToAction.type, "contact-us", value, "contact-tab")
      }
      ProductCallToAction.Type.call -> {
        val activity = requireActivity()
        // !! throws when a call-type action has no phone number.
        val phoneNumber = callToAction.phoneNumber!!
        // The dialer opens only from the dialog's callback, while the tracking below runs right
        // away.
        showCallDialog(activity, phoneNumber, null) {
          activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
        }
        trackCallToAction(callToAction.type, "call", value, null)
      }
      ProductCallToAction.Type.internalLink -> {
        val callToActionUrl = callToAction.url
        val ssoId = callToAction.ssoId
        // The branches are checked in order: URL plus ssoId leads to a token fetch whose handlers
        // receive the URL, URL alone opens the web app activity, and no URL falls back to the
        // flowKey lookup.
        if (callToActionUrl != null && ssoId != null) {
          // Fetch an SSO token for the upper-cased id before opening the link
          val productPresenter = presenter as ProductPresenter
          // Upper-casing with Locale.ROOT makes the id independent of the device locale.
          val tokenRequest = productPresenter.tokenExchangeService.fetchThread(ssoId.uppercase(Locale.ROOT))
          val disposable = SingleScheduling
            .scheduleOn(tokenRequest, tokenRequest, AndroidSchedulers.mainThread())
            .subscribe(
              { token -> TokenExchangeConsumer<Any>(productPresenter, callToActionUrl).accept(token) },
              { error -> TokenFetchErrorHandler<Any>(productPresenter, callToActionUrl).accept(error) }
            )
          // The subscription is kept in the presenter's disposables container rather than in the
          // fragment.
          productPresenter.disposables.add(disposable)
        } else if (callToActionUrl != null) {
          val context = requireActivity()
          val intent = Intent(requireContext(), ActivityDestination.MICRO_WEBAPPS_ACTIVITY.activityClass)
          intent.putExtra("baseurl", callToActionUrl)
          intent.putExtra("fullscreen", "true")
          context.startActivity(intent)
        } else {
          // When there is neither a URL nor a flowKey, nothing opens. A flowKey missing from
          // SavingsFlows.activities shows the default error.
          callToAction.flowKey?.let { flowKey ->
            val activityClass = SavingsFlows.activities[flowKey]
            if (activityClass != null) {
              val intent = Intent(context, activityClass)
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
              intent.putExtra("SAVINGS_SSO_TYPE_EXTRA", flowKey)
              startActivity(intent)
            } else {
              showError(null)
            }
          }
        }
        // The flowKey is passed as the value, so trackCallToAction skips the event whenever
        // flowKey is null, even after a URL was opened.
        trackCallToAction(
          callToAction.type,
          "internal-link",
          value,
          callToAction.flowKey
        )
      }
      ProductCallToAction.Type.externalLink -> {
        // Without a URL, nothing opens and nothing is tracked.
        callToAction.url?.let { callToActionUrl ->
          openUrl(callToActionUrl)
          trackCallToAction(
            callToAction.type,
            "external-link",
            value,
            callToActionUrl
          )
        }
      }
    }
  }

  /**
   * Sends a CTA event only when the fields its type needs are present: contact needs
   * componentValue, call needs the text, and both link types need both fields. Each type except
   * call attaches a new createTrackingData map.
   */
  fun trackCallToAction(
    type: ProductCallToAction.Type,
    componentName: String,
    callToActionText: String?,
    componentValue: String?
  ) {
    val componentType = Interaction.ComponentType.CTA
    when (type) {
      ProductCallToAction.Type.contact -> componentValue?.let { value ->
        Analytics.trackInteraction(
          componentName,
          componentType,
          Interaction.InteractionType.LINK,
          null,
          callToActionText,
          null,
          value,
          createTrackingData()
        )
      }
      ProductCallToAction.Type.call -> callToActionText?.let { text ->
        Analytics.trackInteraction(
          componentName = componentName,
          componentType = componentType,
          value = text
        )
      }
      ProductCallToAction.Type.internalLink -> if (callToActionText != null && componentValue != null) {
        Analytics.trackInteraction(
          componentName,
          componentType,
          Interaction.InteractionType.OFFSITE,
          null,
          callToActionText,
          null,
          componentValue,
          createTrackingData()
        )
      }
      ProductCallToAction.Type.externalLink -> if (callToActionText != null && componentValue != null) {
        Analytics.trackInteraction(
          componentName,
          componentType,
          Interaction.InteractionType.OFFSITE,
          null,
          callToActionText,
          null,
          componentValue,
          createTrackingData()
        )
      }
    }
  }

  /**
   * Updates the shared map with the current product code before the event, then shows the contact
   * screen.
   */
  override fun openContactDialog() {
    trackingData.put(WA_PRODUCT_NAME, productTrackingCode)
    Analytics.trackInteraction(
      componentName = "contact-us",
      componentType = Interaction.ComponentType.BUTTON,
      value = "Contact us",
      customData = trackingData
    )
    get<ContactNavigator>().showContact(parentFragmentManager, false)
  }

  /**
   * Shows the same contact screen as openContactDialog, but sends no analytics event.
   */
  fun openContactScreen() {
    get<ContactNavigator>().showContact(parentFragmentManager, false)
  }

  override fun setProductName(productName: String) {
    requireToolbar().setTitle(productName)
  }

  /**
   * Builds a new map on each call, so the three keys reflect the current codes and no other keys
   * from trackingData carry over.
   */
  fun createTrackingData(): TrackingData {
    return TrackingData().apply {
      put(WA_PRODUCT_CATEGORY, categoryTrackingCode)
      put(WA_PRODUCT_MAIN, "Home")
      put(WA_PRODUCT_NAME, productTrackingCode)
    }
  }
}
