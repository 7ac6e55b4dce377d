package catalog.product

import adapters.AdapterBuilder
import adapters.ProductAdapter
import app.analytics2.Analytics
import analytics.Interaction
import analytics.TrackingData
import analytics.TrackingParameter.WA_PRODUCT_CATEGORY
import analytics.TrackingParameter.WA_PRODUCT_MAIN
import analytics.TrackingParameter.WA_PRODUCT_NAME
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
import helpers.errorMessageOf
import helpers.openProductStoreActivity
import helpers.showActionBlockedDialog
import helpers.showCallDialog
import holders.ProductCallToActionVH
import holders.ProductContentVH
import holders.ProductHighlightVH
import holders.ProductImageVH
import holders.RiskFeature
import interactors.ProductInteractor
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.Locale
import links.SavingsFlows
import links.openExternalUrl
import model.CallToAction
import catalog.ContentItem
import model.ProductCallToAction
import model.RiskContent
import mvp.BasePresenter
import nb.common.config.AppConfig
import faq.model.common.uitoolkit.R
import faq.model.common.uitoolkit.showFragment
import faq.model.common.uitoolkit.widget.LceContainerLayout
import observers.bindState
import observers.observeState
import org.koin.android.ext.android.get
import presenters.ProductPresenter
import rx.SingleScheduling
import screenstate.StateHolder
import settings.ConfigReader
import tokens.TokenUpdater
import toolbars.configure
import com.cydalia.ncc.R as NccR
import nb.features.catalog.R as CatalogR

/**
 * Holds the binding only between onCreateView and view teardown. Analytics values are gathered in
 * fields because several handlers send them long after the arguments were read.
 */
class CatalogProductFragment : PresenterFragment(), ProductView {

  var _binding: CatalogProductFragmentBinding? = null

  /**
   * Throws IllegalArgumentException when read before onCreateView or after _binding is cleared.
   * Use _binding directly where a call may arrive without a view.
   */
  val binding: CatalogProductFragmentBinding get() = requireNotNull(_binding)
  val stateHolder: StateHolder = get()
  val appConfig: AppConfig = get()

  val trackingData = TrackingData()
  val productAdapter: ProductAdapter?
    get() = binding.catalogProductRv.adapter as? ProductAdapter

  var categoryTrackingCode: String = ""
  var productTrackingCode: String = ""

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = CatalogProductFragmentBinding.inflate(inflater, container, false)
    val adapterBuilder = AdapterBuilder().apply {
      register(RiskContent::class.java, CatalogR.layout.catalog_product_image, ProductImageVH::class.java)
      register(
        RiskFeature::class.java, CatalogR.layout.catalog_product_highlight, ProductHighlightVH::class.java
      )
      register(ContentItem::class.java, NccR.layout.ncc_single_text, ProductContentVH::class.java)
      register(CallToAction::class.java, CatalogR.layout.catalog_chat_item, ProductCallToActionVH::class.java)
      // CallToAction rows get two handlers: selecting one goes to the presenter, while a click
      // only opens the contact dialog.
      onClick(RiskFeature::class.java) { (presenter as ProductPresenter).pressRiskFeature(it) }
      onSelect(ContentItem::class.java) { showContentElement(it) }
      onSelect(CallToAction::class.java) { (presenter as ProductPresenter).pressCallToAction(it) }
      onClick(CallToAction::class.java) { openContactDialog() }
    }
    binding.catalogProductRv.adapter = ProductAdapter(adapterBuilder)
    var args = arguments
    args?.let {
      // Category tracking, including the "Home" main value, is set only when the argument is
      // present. createTrackingData always adds both, with an empty category if the argument is
      // absent.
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

    binding.rootView.state = LceContainerLayout.State.CONTENT
    binding.genericError.setRetryOnClickListener { (presenter as ProductPresenter).refresh() }
    observeState(stateHolder)
    (presenter as ProductPresenter).navigate()
  }

  /**
   * Pushes the presenter's current state into the view. The help button is bound only when the
   * presenter has no call to action.
   */
  override fun onResume() {
    val productPresenter = presenter as ProductPresenter
    (productPresenter.view as ProductView).showProducts(productPresenter.productItems)
    val productView = productPresenter.view as ProductView
    val product = productPresenter.product
    if (product != null) {
      productView.setProductName(product.name)
      productView.showProductCard(product.trackingCode)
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
   * The "productId" argument is required. Without it, creating the presenter throws
   * IllegalArgumentException.
   */
  override fun createPresenter(): BasePresenter {
    return ProductPresenter(
      arguments?.getString("productId") ?: throw IllegalArgumentException("Missing argument"),
      get<ProductInteractor>(),
      get<TokenUpdater>(),
      ConfigReader(get<AppConfig>())
    )
  }

  override fun setLoading(isLoading: Boolean) {
    // Uses _binding so that a loading update arriving without a view does nothing, instead of
    // throwing as binding would.
    _binding?.rootView?.state =
      if (isLoading) LceContainerLayout.State.LOADING else LceContainerLayout.State.CONTENT
  }

  override fun showError(message: String?) {
    binding.genericError.errorLabel =
      errorMessageOf(R.string.error_default, requireContext(), message)
    binding.rootView.state = LceContainerLayout.State.ERROR
  }

  override fun bindHelpButton() = with(binding.catalogMainCtaButton) {
    text = getString(R.string.Menu_Help)
    setOnClickListener { openContactScreen() }
  }

  override fun bindCallToAction(callToAction: ProductCallToAction) = with(binding.catalogMainCtaButton) {
    // A call to action without text falls back to the "talk with us" label.
    text = callToAction.text ?: getString(R.string.Menu_AlteTec)
    setOnClickListener { onCallToAction(callToAction) }
  }

  override fun showProducts(productItems: ArrayList<Any>) {
    // Replaces the whole list. Does nothing if the adapter is not a ProductAdapter.
    productAdapter?.clear()
    productAdapter?.addAll(productItems)
    productAdapter?.notifyDataSetChanged()
  }

  override fun showProductCard(trackingCode: String) {
    openProductStoreActivity(
      subUrl = "/product-store/product-card/$productTrackingCode",
      trackingData = createTrackingData()
    )
  }

  override fun showProductPage(productId: String, trackingCode: String) {
    // Must be set first: both the analytics event and createTrackingData read productTrackingCode.
    productTrackingCode = trackingCode
    Analytics.trackNavigation(
      "view-product-$trackingCode",
      Interaction.ComponentType.MENU,
      "productPage",
      productId,
      null,
      trackingData
    )
    openProductStoreActivity(
      subUrl = "/product-store/product-card/$productTrackingCode",
      trackingData = createTrackingData()
    )
  }

  override fun showContentElement(contentElement: ContentItem) {
    // The shared trackingData is updated here so the event carries the latest product code. That
    // code stays empty until showProductPage runs.
    trackingData.put(WA_PRODUCT_NAME, productTrackingCode)
    Analytics.trackInteraction(
      componentName = contentElement.title.orEmpty(),
      componentType = Interaction.ComponentType.EXPAND,
      trackingData = trackingData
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

  override fun onCallToAction(callToAction: ProductCallToAction) {
    val value = callToAction.text
    // Checked before any branch, so a blocked action neither navigates nor is tracked.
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
        // A call-type action must carry a phone number. If it is null, this throws.
        val phoneNumber = callToAction.phoneNumber!!
        showCallDialog(activity, phoneNumber, null) {
          activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
        }
        trackCallToAction(callToAction.type, "call", value, null)
      }
      ProductCallToAction.Type.internalLink -> {
        val callToActionUrl = callToAction.url
        val ssoId = callToAction.ssoId
        // Three routes: url plus ssoId opens the link after fetching a token. A url alone opens
        // the web view fullscreen. Otherwise flowKey picks a savings activity.
        if (callToActionUrl != null && ssoId != null) {
          // Fetch an SSO token for the upper-cased id before opening the link
          val productPresenter = presenter as ProductPresenter
          // Locale.ROOT keeps the upper-casing independent of the device language.
          val tokenRequest = productPresenter.ssoTokenService.fetchToken(ssoId.uppercase(Locale.ROOT))
          val disposable = SingleScheduling
            .scheduleOn(tokenRequest, tokenRequest, AndroidSchedulers.mainThread())
            .subscribe(
              { token -> productPresenter.openSsoUrl(callToActionUrl, token) },
              { error -> productPresenter.onSsoError(callToActionUrl, error) }
            )
          // Added to the presenter's disposables so the pending token request is tied to the
          // presenter's lifetime.
          productPresenter.disposables.add(disposable)
        } else if (callToActionUrl != null) {
          val context = requireActivity()
          val intent = Intent(requireContext(), ActivityDestination.MICRO_WEBAPPS_ACTIVITY.activityClass)
          intent.putExtra("baseurl", callToActionUrl)
          intent.putExtra("fullscreen", "true")
          context.startActivity(intent)
        } else {
          // A null flowKey does nothing. A key missing from SavingsFlows shows the generic error.
          callToAction.flowKey?.let { flowKey ->
            val activityClass = SavingsFlows.activities[flowKey]
            if (activityClass != null) {
              val intent = Intent(context, activityClass)
              // Starts the flow in a new task and clears any activities above an existing instance
              // of it.
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
              intent.putExtra("SAVINGS_SSO_TYPE_EXTRA", flowKey)
              startActivity(intent)
            } else {
              showError(null)
            }
          }
        }
        // Runs for every internal-link route but reports flowKey as the value. trackCallToAction
        // drops the event when flowKey or the text is null.
        trackCallToAction(
          callToAction.type,
          "internal-link",
          value,
          callToAction.flowKey
        )
      }
      ProductCallToAction.Type.externalLink -> {
        // Without a url, nothing is opened and nothing is tracked.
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
   * Each type needs different values to be present. contact needs componentValue, call needs the
   * text, and both link types need both. If a required value is missing, no event is sent.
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
        Analytics.trackOffsiteInteraction(
          componentName,
          componentType,
          Interaction.OffsiteType.LINK,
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
          actionTrigger = text
        )
      }
      ProductCallToAction.Type.internalLink -> if (callToActionText != null && componentValue != null) {
        Analytics.trackOffsiteInteraction(
          componentName,
          componentType,
          Interaction.OffsiteType.OFFSITE,
          null,
          callToActionText,
          null,
          componentValue,
          createTrackingData()
        )
      }
      ProductCallToAction.Type.externalLink -> if (callToActionText != null && componentValue != null) {
        Analytics.trackOffsiteInteraction(
          componentName,
          componentType,
          Interaction.OffsiteType.OFFSITE,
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
   * Tracks the tap and then opens contact. openContactScreen opens the same contact view without
   * tracking.
   */
  override fun openContactDialog() {
    trackingData.put(WA_PRODUCT_NAME, productTrackingCode)
    Analytics.trackInteraction(
      componentName = "contact-us",
      componentType = Interaction.ComponentType.BUTTON,
      productName = "Contact us",
      trackingData = trackingData
    )
    get<ContactNavigator>().showContact(parentFragmentManager, false)
  }

  fun openContactScreen() {
    get<ContactNavigator>().showContact(parentFragmentManager, false)
  }

  override fun setProductName(productName: String) {
    requireToolbar().setTitle(productName)
  }

  /**
   * Builds a new instance on every call, so the values are captured at call time and the shared
   * trackingData is left unchanged.
   */
  fun createTrackingData(): TrackingData {
    return TrackingData().apply {
      put(WA_PRODUCT_CATEGORY, categoryTrackingCode)
      put(WA_PRODUCT_MAIN, "Home")
      put(WA_PRODUCT_NAME, productTrackingCode)
    }
  }
}
