package nb.features.home.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import accounts.widget.AccountListOrderer
import accounts.widget.NavigationMapper
import accounts.widget.WidgetGroupPresenter
import app.bank.logo.canWriteCategorisations
import app.bank.logo.fetchFilteredProviders
import app.bank.logo.isTinkPrimaryEnabled
import app.bank.logo.isTinkSecondaryEnabled
import app.bank.logo.wrapVariant
import app.finance.ui.DispatchingCallback
import app.home.ui.HomeWidgetView as GroupItemsView
import app.payment.list.DispatchAction
import app.product.ProductService
import app.product2.TinkProduct
import app.tink.TinkRepository
import app.transactionlist.OnRefreshListener
import ui.controls.FilteredDividerDecoration
import app.common.features.FeatureFlags
import app.home.content.HomeScreenGroupViewModel
import app.home.content.InsuranceHeader
import app.home.content.SavingsHeaderState
import app.home.content.ProductType as WidgetGroupType
import host.ParentContainer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Objects
import adapter.AdapterRegistry
import adapter.ItemAdapter
import app.payments.accounts.ProductCategory
import app.fragment.BaseMvpFragment
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.widget.LceContainerLayout
import nb.features.home.R
import nb.features.home.view.HomeWidget.LoadState
import nb.features.home.view.HomeWidget.WidgetLoadedListener
import org.koin.android.ext.android.get
import app.home.ui.GroupHeaderViewHolder
import app.home.ui.ReorderTouchCallback
import app.home.ui.TitleHeaderViewHolder
import app.personalization.SettingsEntry.WidgetType
import app.transactionlist.HeaderViewHolder
import app.transactionlist.ProductItem
import app.transactionlist.ProductItemViewHolder
import app.transactionlist.TinkHeaderItem
import footer.FooterProvider as ParentFooterProvider
import permissions.UserAuthorisationPermissions
import faq.model.common.uitoolkit.R as UiToolkitR
import nb.features.mmf.R as MmfR

/**
 * Widget fragment that lists the products of the categories passed in its arguments and lets the
 * user toggle and drag-reorder them. Loading runs through the presenter.
 */
class ProductsPersonaliseFragment :
    BaseMvpFragment<GroupItemsView, WidgetGroupPresenter>(),
    GroupItemsView,
    HomeScreenEditView {

    private var index: Int = 0

    // Shared with the parent fragment's view model store.
    private val viewModel: HomeScreenGroupViewModel by ViewModelLazy(
        HomeScreenGroupViewModel::class,
        { requireParentFragment().viewModelStore },
        { requireParentFragment().defaultViewModelProviderFactory },
        { requireParentFragment().defaultViewModelCreationExtras },
    )

    override val title: String = "123"

    private lateinit var productCategories: ArrayList<ProductCategory>

    override val pickerOptions: WidgetType = WidgetType.PRODUCT_ACCOUNT

    private val widgetLoadedListeners = mutableListOf<WidgetLoadedListener>()

    private var widgetLoadState: LoadState = LoadState.LOADING

    lateinit var recyclerAdapter: ItemAdapter
    private lateinit var helper: ItemTouchHelper

    /**
     * The guard builds the adapter and touch helper only once per fragment instance. A recreated
     * view then reuses the same adapter and its items.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::recyclerAdapter.isInitialized) {
            val adapter = ItemAdapter(registry())
            // After a drag has moved items, the presenter is told the order changed.
            val reorderCallback = ReorderTouchCallback(adapter, DispatchAction(REORDER_KIND, this))
            helper = ItemTouchHelper(reorderCallback)
            recyclerAdapter = adapter
        }
    }

    private fun registry() = AdapterRegistry().apply {
        register(
            ProductItem::class.java,
            MmfR.layout.mmf_list_inner_item,
            ProductItemViewHolder::class.java,
        )

        registerProgrammatic(
            TinkHeaderItem::class.java,
            HeaderViewHolder::class.java,
        )

        registerProgrammatic(
            SavingsHeaderState::class.java,
            TitleHeaderViewHolder::class.java,
        )

        registerProgrammatic(
            InsuranceHeader::class.java,
            GroupHeaderViewHolder::class.java,
        )

        // Tapping a product row forwards that item to the presenter as a toggle.
        setClickListener(ProductItem::class.java) { _, item -> presenter.onItemToggled(item) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val presenter = presenter
        // productCategories must already hold a non-empty list from the arguments, set in
        // onCreateView; otherwise reading this lateinit property throws.
        val categories = productCategories
        presenter.widgetCategories = categories.map { WidgetGroupPresenter.toWidgetCategory(it) }.toSet()
        // The first matching rule wins: ACCOUNT+CARD, then LOAN, then CUSTODY, then INSURANCE. For
        // example, [LOAN, CUSTODY] gives LOANS. Any other set, such as ACCOUNT without CARD,
        // throws.
        val groupType = when {
            categories.containsAll(setOf(ProductCategory.ACCOUNT, ProductCategory.CARD)) -> WidgetGroupType.ACCOUNTS_CARDS
            categories.contains(ProductCategory.LOAN) -> WidgetGroupType.LOANS
            categories.contains(ProductCategory.CUSTODY) -> WidgetGroupType.INVESTMENTS_SAVINGS
            categories.contains(ProductCategory.INSURANCE) -> WidgetGroupType.INSURANCE
            else -> throw IllegalArgumentException("not supported widget group type $categories")
        }
        presenter.widgetGroupType = groupType

        // Items already loaded earlier are shown again without reloading.
        val cachedItems = presenter.loadedItems
        if (cachedItems != null) {
            presenter.showGroups(cachedItems)
            return
        }

        // One source per category, each emitting that category's products as items tagged with the
        // category.
        val sources = ArrayList<Observable<out Any>>()
        for (category in categories) {
            Objects.toString(category)
            val source = presenter.productService.getProducts(category, false)
                .flattenAsObservable { it.products }
                .map { product -> NavigationMapper(0, category, presenter).apply(product) as ProductItem }
            sources.add(source)
        }

        val appVariant = presenter.variant
        // Accounts at other banks (through Tink) are added only outside demo mode, never for
        // insurance groups, and only with the categorisation write access.
        if (!appVariant.isDemoMode && presenter.widgetGroupType != WidgetGroupType.INSURANCE) {
            val featureFlags = presenter.features
            val permissions = presenter.permissions
            if (canWriteCategorisations(featureFlags, permissions)) {
                val accountFilter = wrapVariant(appVariant)
                val tinkService = presenter.tinkService
                // The variant's providers, grouped by bank, each with the user's credential there.
                val accountList = fetchFilteredProviders(tinkService, { accountFilter(it) as Boolean }, false).toList()
                // Details are fetched only if the loan or custody availability check passes.
                // Account/card groups always fetch. Otherwise an empty map keeps the zip below
                // able to emit.
                val accountDetails = if (categories.isNotEmpty() && when {
                        categories.contains(ProductCategory.LOAN) -> isTinkSecondaryEnabled(featureFlags, permissions, appVariant)
                        categories.contains(ProductCategory.CUSTODY) -> isTinkPrimaryEnabled(featureFlags, permissions, appVariant)
                        else -> true
                    }
                ) {
                    // With no Tink products, details fall back to an empty map rather than
                    // completing without a value. The visible products of these categories are
                    // keyed by the credential they belong to.
                    tinkService.getProductsObservable()
                        .map { it.results.orEmpty() }
                        .filter { it.isNotEmpty() }
                        .map { products -> productsByCredential(products, categories) }
                        .defaultIfEmpty(emptyMap())
                } else {
                    Single.just(emptyMap())
                }
                // Waits for both the account list and the details before building account items:
                // a bank header and its products per bank (DispatchingCallback's zip function).
                val source = Single.zip(accountList, accountDetails) { accounts, details ->
                    DispatchingCallback(0, presenter).c(accounts, details) as List<*>
                }.flattenAsObservable { items -> items.filterNotNull() }
                sources.add(source)
            }
        }

        // All sources are subscribed at once, but results come out in the order added: categories
        // first, account items last. An error surfaces only after the other sources finish, and
        // the whole load then fails.
        val disposable = Observable.concatArrayEagerDelayError(*sources.toTypedArray())
            .toList()
            // Own products first, then the ordering and headers of the group's categories.
            .map { loaded -> AccountListOrderer<MutableList<Any>, MutableList<Any>>(categories, presenter).apply(loaded.toMutableList<Any>())!! }
            .doOnSubscribe { presenter.onLoadingStarted() }
            .doOnSuccess { presenter.items = it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ presenter.showGroups(it) }, { presenter.onLoadingFailed(it) })
        presenter.disposables.add(disposable)
    }

    /** The visible Tink products of [categories], keyed by the id of the credential they belong to. */
    private fun productsByCredential(products: List<TinkProduct>, categories: List<ProductCategory>): Map<String, List<TinkProduct>> =
        products.filter { categories.contains(it.category) && it.isHidden != true }.groupBy { it.credentialsId }

    override fun createPresenter(): WidgetGroupPresenter =
        WidgetGroupPresenter(
            viewModel,
            get<FeatureFlags>(),
            get<ProductService>(),
            get<TinkRepository>(),
            get<AppVariant>(),
            get<UserAuthorisationPermissions>(),
        )

    /** The list has no pull-to-refresh of its own (it reloads when its view is created again), so the listener is not kept. */
    override fun setOnRefreshListener(listener: OnRefreshListener) {
    }

    /**
     * Returns the page index given to pageIndex, which is 0 until it is set.
     */
    override val spanCount: Int
        get() = index

    /** The page the edit screen shows this widget on. */
    override var pageIndex: Int
        get() = index
        set(value) {
            index = value
        }

    override val expectedChange = HomeWidget.ExpectedChange.NO_CHANGES_EXPECTED

    override fun addWidgetLoadedListener(widgetLoadedListener: WidgetLoadedListener) {
        widgetLoadedListeners.add(widgetLoadedListener)
    }

    override fun getWidgetLoadedListeners(): MutableList<WidgetLoadedListener> {
        return widgetLoadedListeners
    }

    override fun clearWidgetLoadedListeners() {
        widgetLoadedListeners.clear()
    }

    fun getLoadState(): LoadState = widgetLoadState

    override fun attachFooterProvider(parentFooterProvider: () -> Any?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A missing or empty category list leaves productCategories unchanged. API 33 and later
        // use the typed overload.
        arguments?.let { args ->
            val categories = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArrayList(EXTRA_PRODUCT_CATEGORIES, ProductCategory::class.java)
            } else {
                @Suppress("DEPRECATION") args.getParcelableArrayList(EXTRA_PRODUCT_CATEGORIES)
            }

            if (!categories.isNullOrEmpty()) {
                productCategories = categories
            }
        }

        val root = inflater.inflate(R.layout.products_personalise_fragment, container, false)
        val productsListId = R.id.products_list
        val productsList = ViewBindings.findChildViewById<RecyclerView>(root, productsListId)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(productsListId),
            )
        // The root must be an LceContainerLayout; showItems switches it to its content state.
        val layout = root as LceContainerLayout
        productsList.apply {
            addItemDecoration(
                FilteredDividerDecoration(
                    requireContext(),
                    UiToolkitR.drawable.divider_regular,
                    { true },
                ),
            )

            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter

            // Attaching the helper enables drag reordering on this list.
            helper.attachToRecyclerView(this)
        }
        return layout
    }

    override fun setScrollView(scrollView: LockableNestedScrollView) {
    }

    override fun attachContainer(parentContainer: () -> Any?) {
    }

    override fun hideLoading() {
    }

    override fun onDestroyView() {
        // Disposing first stops pending loads from reaching a destroyed view. Listeners are
        // cleared so they can be registered again for the next view.
        // clear, not dispose: the presenter outlives the view, and a disposed container would
        // drop the next view's load at once.
        presenter.disposables.clear()
        widgetLoadedListeners.clear()
        super.onDestroyView()
    }

    /** Every toggle and move is saved at once (WidgetGroupPresenter.refreshItems), so nothing waits. */
    override val isSavePending: Boolean = false

    fun onWidgetStart() {
    }

    /**
     * The list reloads when its view is created again (see setOnRefreshListener), so there is
     * nothing to refresh in place, as for the quick actions edit widget.
     */
    override fun refresh() {
    }

    /** The widget lists a whole group of products, not one item. */
    override fun itemKey(): String? = null

    /**
     * Marks the item equal to the argument as selected; other items keep their state. The list
     * redraws even when nothing matches.
     */
    fun updateItem(item: ProductItem) {
        val adapter = recyclerAdapter
        val itemsList = adapter.items
        itemsList
            .asSequence()
            .filterIsInstance<ProductItem>()
            .find { it == item }
            ?.apply { isSelected = true }
        adapter.notifyDataSetChanged()
    }

    /**
     * Replaces every row, shows the content state, then reports SUCCESS to load-state listeners.
     */
    override fun showItems(products: List<Any>) {
        recyclerAdapter.clear()
        val adapter = recyclerAdapter
        adapter.addAll(products)
        adapter.notifyDataSetChanged()
        (view as? LceContainerLayout)?.showState(LceContainerLayout.ViewState.CONTENT)
        widgetLoadState = LoadState.SUCCESS
        HomeScreenEditView.WidgetLoadStateDispatcher.dispatchLoadState(this, widgetLoadState)
    }

    companion object {
        private const val EXTRA_PRODUCT_CATEGORIES: String = "extra_product_categories"

        /** DispatchAction's kind for a dragged row: it moves the presenter's item and saves the order. */
        private const val REORDER_KIND: Int = 6
    }
}
