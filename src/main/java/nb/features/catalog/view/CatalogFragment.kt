/*
 * Shows the product catalog screen as a vertical list of category and contact rows under a
 * collapsing image header, with a footer for disturbance banners. onCreateView inflates and checks
 * the layout, builds the binding and the row adapter, and inflates the header content;
 * onViewCreated attaches the header, list and retry button, then asks the presenter to load
 * categories. The presenter then drives the screen through showItems, setLoading, showError and
 * showEmptyState. The binding is only valid between onCreateView and onDestroyView.
 */
package nb.features.catalog.view

import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.common.features.Feature
import app.common.features.FeatureFlags
import app.display.One2OneOffer
import app.fragment.HeaderOverlapFragment
import app.fragmentview.FrameLayoutFactory
import app.list.binding.ScrollableListBinding
import app.list.binding.SimpleLinearBinding
import mvp.Presenter
import app.offers.BannerViews
import androidx.fragment.app.Fragment
import app.payment.ui.TabOrCatalogBinder
import app.productcard.ContactItemHolder
import app.productcard.TitleItemHolder
import app.productstore.ProductStoreViewModel
import app.ui.padding2.applyKeepHorizontalGestureLine
import app.ui.padding2.setupEdgeToEdge
import app.ui.renderer.DisturbanceBanners
import app.ui.renderer.ListRenderer
import app.ui.util.getLocalizedError
import app.ui.util.sendEventWithDefaults
import app.transactions3.ActionListener
import app.transactions3.CallbackHandler
import header.HeaderTitleUpdater
import adapter.AdapterRegistry
import adapter.ItemAdapter
import adapter.ItemClickListener
import items.ContactItem
import items.ProductCategory
import catalog.product.CatalogListView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.cydalia.ncc.NccActivityIndicator
import com.cydalia.ncc.NccError
import com.cydalia.ncc.NccTopHeaderButtonContainer
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.catalog.R
import org.koin.android.ext.android.get
import permissions.UserPermissionChecks
import faq.model.common.uitoolkit.R as UiToolkitR

class CatalogFragment: HeaderOverlapFragment<CatalogListView, Presenter<CatalogListView>>(), CatalogListView, ListRenderer {

    /**
     * Resolved from Koin only when showCategory first builds a banner.
     */
    private val offerHandler by lazy {
        get<FrameLayoutFactory>()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws outside that span.
     */
    private var binding: ScrollableListBinding? = null
    private val screenDelegate = DisturbanceBanners()

    /**
     * Inflated in onCreateView but only placed into the header in onViewCreated, so onCreateView
     * must run first.
     */
    private var headerContent: View? = null
    /**
     * Carries the WA_PRODUCT_MAIN value sent with the screen event in onCreateView.
     */
    val customData = CustomData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.catalog_fragment, container, false)
        // The layout root must be a NestedScrollView, or this cast throws; the same view serves as
        // both the binding's root and its bottom scroll view.
        val scrollView = root as NestedScrollView
        // holds the id of the view looked up last, reported when it is missing
        var missingId = R.id.catalog_categories
        // Each view found moves missingId to the next id, so the exception below names the first
        // view missing; with catalog_rv absent, the message names catalog_rv.
        val contentContainer = ViewBindings.findChildViewById<LceContainerLayout>(root, missingId)
        if (contentContainer != null) {
            missingId = R.id.catalog_limited_access_notification
            val notification = ViewBindings.findChildViewById<View>(root, missingId)
            if (notification != null) {
                val headerSection = SimpleLinearBinding(notification as LinearLayout)
                missingId = R.id.catalog_rv
                val list = ViewBindings.findChildViewById<RecyclerView>(root, missingId)
                if (list != null) {
                    missingId = R.id.disturbance_messages_container
                    val footer = ViewBindings.findChildViewById<LinearLayout>(root, missingId)
                    if (footer != null) {
                        missingId = R.id.generic_error
                        val error = ViewBindings.findChildViewById<NccError>(root, missingId)
                        if (error != null) {
                            missingId = R.id.settings_spinner
                            // The spinner is only checked for presence and is not kept in the
                            // binding.
                            if (ViewBindings.findChildViewById<NccActivityIndicator>(root, missingId) != null) {
                                this.binding = ScrollableListBinding(scrollView, scrollView, contentContainer, headerSection, list, footer, error)

                                customData.putKeyString(AnalyticsKey.WA_PRODUCT_MAIN, "Home")
                                // Runs on every view creation, so coming back to a screen whose
                                // view was destroyed sends the event again.
                                sendEventWithDefaults("/product-store", customData)

                                // Row types and click handlers are registered only when the list
                                // has no ItemAdapter yet.
                                if (getCatalogAdapter() == null) {
                                    val adapterRegistry = AdapterRegistry()
                                    adapterRegistry.apply {
                                        register(ProductCategory::class.java, R.layout.catalog_single_text_item_card, TitleItemHolder::class.java)
                                        register(ContactItem::class.java, R.layout.catalog_chat_item, ContactItemHolder::class.java)
                                        setClickListener(ProductCategory::class.java, ActionListener(1, this@CatalogFragment))
                                        setClickListener(ContactItem::class.java, CallbackHandler(5, this@CatalogFragment))
                                        setBinder(ContactItem::class.java, TabOrCatalogBinder(this@CatalogFragment, 1))
                                    }
                                    val adapter = ItemAdapter(adapterRegistry)
                                    getBinding().list.adapter = adapter
                                }
                                // Inflated with the container's layout params but not attached;
                                // attachment happens through setContent in onViewCreated.
                                headerContent = inflater.inflate(R.layout.catalog_main_header_content, container, false)
                                return getBinding().root
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    fun getCatalogAdapter(): ItemAdapter? {
        // Null when the list has no adapter or one of another type, which makes the adapter calls
        // in showItems do nothing.
        return getBinding().list.adapter as? ItemAdapter
    }

    /**
     * Throws IllegalArgumentException before onCreateView or after onDestroyView.
     */
    fun getBinding(): ScrollableListBinding = requireNotNull(binding)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //header
        val headerContainer = NccTopHeaderButtonContainer(requireContext()).apply {
            collapsing = true
            setImageSource(R.drawable.product_store_main_header_background)
            setContent(headerContent)
            // Collapsing the header reports the new state to setOfferTitleAlpha, which fades the
            // title bar's text.
            setCollapseListener(this::setOfferTitleAlpha)
        }
        setHeaderContainer(headerContainer, true)

        getBinding().list.apply {
            context.let { ctx -> layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false) }
            // Assigns the adapter already set in onCreateView again, now after the layout manager.
            adapter = this@CatalogFragment.getCatalogAdapter()
        }

        // Starts in CONTENT; the presenter switches state once loadCategories reports back.
        getBinding().contentContainer.viewState = LceContainerLayout.ViewState.CONTENT
        // Retrying from the error view repeats the same load onViewCreated starts.
        getBinding().error.setRetryOnClickListener { (presenter as ProductStoreViewModel).loadCategories() }

        getBinding().bottomScroll.setupEdgeToEdge(
            get<FeatureFlags>(),
            ::applyKeepHorizontalGestureLine
        )

        // The canonical name is non-null for this top-level class, so requireNotNull passes.
        val tag = requireNotNull(CatalogFragment::class.java.canonicalName)
        getBinding().footer.apply {
            // Passes this fragment in two roles, with the footer container as the target.
            ListRenderer.ListRendererDefaults.renderWithDefaults(
                this@CatalogFragment,
                this@CatalogFragment,
                tag,
                this,
                listOf(Feature.PRODUCT_STORE, Feature.SERVICES_TAB),
                false,
                0
            )
        }
        (presenter as ProductStoreViewModel).loadCategories()
    }

    override fun onResume() {
        (presenter as ProductStoreViewModel).apply {
            // Offers are shown and reloaded only when the presenter already holds some; with none,
            // resuming leaves offers untouched.
            if (offers.isNotEmpty()) {
                showOffers()
                loadOffers()
            }
        }
        super.onResume()
    }

    override fun createPresenter(): Presenter<CatalogListView> {
        // All dependencies come from Koin; the permission checks wrap one more resolved
        // dependency.
        return ProductStoreViewModel(
            service = get(),
            offerServiceHelper = get(),
            authorisationService = get(),
            userAuthorisationPermission = UserPermissionChecks(get()),
            variant = get(),
            featureManager = get()
        )
    }

    override fun showError(message: String?) {
        getBinding().apply {
            error.setErrorLabel(getLocalizedError(UiToolkitR.string.error_default, requireContext(), message))
            // Stays ERROR until setLoading runs again; setLoading(false) then returns to CONTENT
            // and hides the error.
            contentContainer.viewState = LceContainerLayout.ViewState.ERROR
        }
    }

    override fun showEmptyState() {
        // Ends any loading state first, then reveals the limited-access notification section.
        setLoading(false)
        getBinding().headerSection.root.isVisible = true
    }

    override fun showItems(categories: ArrayList<*>) {
        // Replaces the whole list; an empty categories list leaves an empty list on screen and
        // does not call showEmptyState.
        getCatalogAdapter()?.clear()
        getCatalogAdapter()?.addAll(categories)
        getCatalogAdapter()?.notifyDataSetChanged()
    }

    override fun setLoading(isVisible: Boolean) {
        getBinding().contentContainer.viewState = if (isVisible) LceContainerLayout.ViewState.LOADING else LceContainerLayout.ViewState.CONTENT
    }

    /** The screen's presenter, as the category selection reaches it. */
    fun viewModel(): ProductStoreViewModel = presenter as ProductStoreViewModel

    /** Opens [category]'s products, as a tap on its row does (tracked the same way). */
    override fun openCategory(category: catalog.ProductCategory) {
        // Uses requireView, so it throws when called while the fragment has no view.
        ActionListener(1, this).onItemClick(requireView(), category)
    }

    override fun showCategory(offer: One2OneOffer) {
        // The first callback removes the banner; the second asks the presenter to load offers
        // again.
        BannerViews.showBanner(
            activity,
            offerHandler.create(
                requireActivity(),
                offer,
                { BannerViews.removeBanner(activity) },
                { (presenter as ProductStoreViewModel).loadOffers() }
            )
        )
    }

    override fun onDestroyView() {
        // Nulled before super so later getBinding calls fail fast, and the activity's banner is
        // removed together with the view.
        binding = null
        BannerViews.removeBanner(activity)
        super.onDestroyView()
    }

    override fun renderList(fragment: Fragment, screenPath: String, target: LinearLayout?, boxItems: List<*>?, nextScreenExists: Boolean, lazyVisible: Boolean, isEvenBottom: Boolean) {
        // Every call is forwarded unchanged to the DisturbanceBanners instance held in
        // screenDelegate.
        screenDelegate.renderList(fragment, screenPath, target, boxItems, nextScreenExists, lazyVisible, isEvenBottom)
    }
}

/**
 * The catalog header's collapse listener: the app bar title is shown only while the header is
 * collapsed; expanded, the header content carries the screen's title, so the bar's title is
 * transparent. Does nothing while no title bar is attached.
 */
private fun NccTopHeaderButtonContainer.setOfferTitleAlpha(collapsed: Boolean) {
    (titleUpdateListener as? HeaderTitleUpdater)?.binding?.titleText?.alpha = if (collapsed) 1f else 0f
}
