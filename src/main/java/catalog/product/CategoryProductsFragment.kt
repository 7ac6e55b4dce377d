/*
 * Shows one product category as a scrolling list under a collapsible header. onCreateView inflates
 * the list and the header content, registers a layout, holder and click handling for each item
 * class, and attaches an ItemAdapter. onViewCreated puts the header into the header container,
 * sets the layout manager and header texts, then fills the presenter's items with the category
 * teasers plus a closing contact row and pushes them into the adapter. Both bindings exist only
 * between onCreateView and onDestroyView. onResume reports a page event built from the category
 * tracking code.
 */
package catalog.product

import B0.q0_2
import app.ui.callbacks.ActionCallback
import adapter.AdapterRegistry
import adapter.ItemAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.analytics2.AnalyticsKey
import app.analytics2.CustomData
import app.callbacks.KindedCallback
import app.common.features.FeatureFlags
import app.list.binding.CategoryHeaderBinding
import app.list.binding.RecyclerViewPairBinding
import app.productcard.ContactItemHolder
import app.productcard.ProductImageHolder
import app.productcard.TopBottomTextHolder
import app.ui.listeners.ListenerDispatcher
import app.ui.padding2.applyFragmentEdgeToEdge
import edgetoedge.setupEdgeToEdge
import app.ui.util.sendEventWithDefaults
import catalog.ContactItem
import catalog.ImageItem
import catalog.ProductCategory
import catalog.TopBottomItem
import app.productstore.ProductCategoryViewModel
import com.cydalia.ncc.NccTopHeaderButtonContainer
import app.ui.callbacks3.ViewPaddingInsetsListener
import insights2.InsightsCarouselBinder
import mvp.Presenter
import nb.features.catalog.R
import notifications.NotificationCallbacks
import app.fragment.HeaderOverlapFragment
import work.TopicListView
import androidx.viewbinding.ViewBindings

class CategoryProductsFragment : HeaderOverlapFragment<ProductListView, ProductCategoryViewModel>(), ProductListView {

    /**
     * Resolved once at construction and used by both edge-to-edge setups: for the list root in
     * onCreateView and for the fragment in onViewCreated.
     */
    private val features: FeatureFlags

    /**
     * Deferred until first read through getCategoryModel. The presenter, the header texts, the
     * tracking parameters and the resume event all read this same instance.
     */
    private val categoryModelLazy: Lazy<ProductCategory>

    /**
     * Set in onCreateView and cleared in onDestroyView. Its root and secondaryList are the same
     * RecyclerView.
     */
    private var listBinding: RecyclerViewPairBinding? = null

    /**
     * Has the same lifetime as listBinding. onViewCreated reads it through requireNotNull, so it
     * must be bound by onCreateView first.
     */
    private var headerBinding: CategoryHeaderBinding? = null

    init {
        this.features = q0_2.b(this).b(FeatureFlags::class, null, null) as FeatureFlags
        this.categoryModelLazy = lazy(ActionCallback(11, this)) as Lazy<ProductCategory>
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        appBarViewModel.showBackButton()
        applyFragmentEdgeToEdge(this.features)
        val requireContext = requireContext()
        val nccTopHeaderButtonContainer = NccTopHeaderButtonContainer(requireContext)
        nccTopHeaderButtonContainer.collapsing = true
        nccTopHeaderButtonContainer.setImageSource(R.drawable.product_store_category_header_background)
        // The header layout is inflated separately in onCreateView and only gets its place in the
        // collapsible container here.
        val categoryHeaderBinding = requireNotNull(headerBinding)
        nccTopHeaderButtonContainer.setContent(categoryHeaderBinding.root)
        nccTopHeaderButtonContainer.setCollapseListener(TopicListView(nccTopHeaderButtonContainer, this))
        setHeaderContainer(nccTopHeaderButtonContainer, true)
        // secondaryList is the root RecyclerView itself, so the layout manager goes on the same
        // list that onCreateView gave the adapter.
        val recyclerView = getListBinding().secondaryList
        val requireContext2 = recyclerView.context
        val linearLayoutManager = LinearLayoutManager(requireContext2)
        recyclerView.setLayoutManager(linearLayoutManager)

        val categoryHeaderBinding2 = requireNotNull(headerBinding)

        val categoryTitle = getCategoryModel().title
        categoryHeaderBinding2.title.setText(categoryTitle)

        val categoryDescription = getCategoryModel().description
        categoryHeaderBinding2.desc.setText(categoryDescription)

        // The presenter's list is rebuilt in a fixed order: the category teasers, then one
        // ContactItem carrying the presenter's url as the last row. For example, three teasers
        // give four rows, which are then handed to showProductItems.
        val presenter = this.presenter as ProductCategoryViewModel
        val productCategoryItems = presenter.items
        productCategoryItems.clear()
        productCategoryItems.addAll(presenter.category.teasers)
        val contactItem = ContactItem(presenter.url)
        productCategoryItems.add(contactItem)
        (presenter.view as ProductListView).showProductItems(productCategoryItems)
    }

    /**
     * The presenter is built around the category model, so creating it forces categoryModelLazy.
     */
    override fun createPresenter(): ProductCategoryViewModel {
        return ProductCategoryViewModel(getCategoryModel())
    }

    /**
     * requireNotNull throws IllegalArgumentException when this is called before onCreateView or
     * after onDestroyView.
     */
    fun getListBinding(): RecyclerViewPairBinding {
        val binding = requireNotNull(listBinding)
        return binding
    }

    fun getCategoryModel(): ProductCategory {
        return categoryModelLazy.value
    }

    /**
     * Builds a new CustomData on each call. It holds the category tracking code under the category
     * key and the fixed value Home under the main key. Both LaunchChatFunction and onResume send
     * it.
     */
    fun buildTrackingParams(): CustomData {
        val customData = CustomData()
        customData.putKeyString(AnalyticsKey.WA_PRODUCT_CATEGORY, getCategoryModel().trackingCode)
        customData.putKeyString(AnalyticsKey.WA_PRODUCT_MAIN, "Home")
        return customData
    }

    /**
     * Appends to whatever the adapter already holds rather than replacing it, then redraws the
     * whole list. If the adapter is unset or is not an ItemAdapter, both steps do nothing.
     */
    override fun showProductItems(productItems: List<Any>) {
        val adapter = getListBinding().secondaryList.getAdapter()
        var itemAdapter = (if (adapter is ItemAdapter) adapter else null)
        if (itemAdapter != null) {
            itemAdapter.addAll(productItems)
        }
        val adapter2 = getListBinding().secondaryList.getAdapter()
        itemAdapter = (if (adapter2 is ItemAdapter) adapter2 else null)
        itemAdapter?.notifyDataSetChanged()
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        val linearLayout = layoutInflater.inflate(R.layout.catalog_category_products_fragment, viewGroup, false)
        if (linearLayout == null) {
            throw NullPointerException("rootView")
        }
        val root = linearLayout as RecyclerView
        val recyclerViewPairBinding = RecyclerViewPairBinding(root, root)
        this.listBinding = recyclerViewPairBinding

        val categoryHeader = layoutInflater.inflate(R.layout.catalog_category_header_content, viewGroup, false)
        // Id of the header view being looked up; reported if it is missing.
        var missingId = R.id.catalog_category_header_desc
        // missingId moves to the title id only after the description view is found. The error
        // below therefore names the first view that is absent; with no description view, it
        // reports catalog_category_header_desc.
        val findView = ViewBindings.findChildViewById(categoryHeader, missingId) as TextView?
        if (findView != null) {
            missingId = R.id.catalog_category_header_title
            val findView2 = ViewBindings.findChildViewById(categoryHeader, missingId) as TextView?
            if (findView2 != null) {
                headerBinding = CategoryHeaderBinding(categoryHeader as LinearLayout, findView, findView2)
                val primaryList = getListBinding().root
                setupEdgeToEdge(primaryList, this.features, ViewPaddingInsetsListener(2))
                // Each item class maps to one row layout and holder. TopBottomItem and ContactItem
                // rows also get click handlers, and ContactItem rows get a binder.
                val adapterRegistry = AdapterRegistry()
                adapterRegistry.register(TopBottomItem::class.java, R.layout.catalog_double_text_item_card, TopBottomTextHolder::class.java)
                adapterRegistry.register(ImageItem::class.java, R.layout.catalog_product_image, ProductImageHolder::class.java)
                adapterRegistry.register(ContactItem::class.java, R.layout.catalog_chat_item, ContactItemHolder::class.java)
                adapterRegistry.setClickListener(TopBottomItem::class.java, ListenerDispatcher(10, this))
                adapterRegistry.setClickListener(ContactItem::class.java, KindedCallback(7, this))
                adapterRegistry.setBinder(ContactItem::class.java, InsightsCarouselBinder(this, 1))
                val fragmentRegistry = ItemAdapter(adapterRegistry)
                getListBinding().secondaryList.setAdapter(fragmentRegistry)
                return getListBinding().root
            }
        }
        val resourceName = categoryHeader.getResources().getResourceName(missingId)
        val message = "Missing required view with ID: ".plus(resourceName)
        throw NullPointerException(message)
    }

    /**
     * Both bindings are dropped here, so any read through requireNotNull throws until the next
     * onCreateView.
     */
    override fun onDestroyView() {
        this.listBinding = null
        this.headerBinding = null
        super.onDestroyView()
    }

    /**
     * Runs on every resume, not only on first display, so each return to the screen reports the
     * page again with the category tracking parameters.
     */
    override fun onResume() {
        super.onResume()
        sendEventWithDefaults(NotificationCallbacks.concat("/product-store/category/", getCategoryModel().trackingCode), buildTrackingParams())
    }
}
