/*
 * Shows a selectable product list and acts as the view side of an MVP pair with
 * AccountSelectionPresenter. onCreateView inflates the layout, registers a layout, delegate,
 * binder or click listener for each item type with the adapter, and sets up the RecyclerView.
 * onViewCreated then copies the launch arguments into the presenter and either starts a load or
 * refreshes categories that are already loaded. A picked product or other-bank transfer goes back
 * through the parent fragment manager as a fragment result under request_select_product. The
 * binding, adapter and snackbar exist only between onCreateView and onDestroyView.
 */
package app.ui.widgets

import adapter.AdapterRegistry
import adapter.ItemAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.Analytics
import app.appbar.showBackButton
import app.bindings2.ProductsFragmentBinding
import app.common.features.FeatureFlags
import app.fragment.BaseMvpFragment
import app.navigation.AppRoute
import app.navigation.click
import app.payments.accounts.AccountSwitchModel
import app.payments.accounts.FalseAccountSwitch
import app.payments.accounts.ProductFilterMap
import app.payments.selection.AccountSelectionPresenter
import app.altetec.AnalyticsTracker
import app.ui.accounts.AdvicePanelDelegate
import app.ui.accounts.CheckablePairDelegate
import app.ui.accounts.CheckablePairItem
import app.ui.accounts.DefaultAccountSwitchDelegate
import app.ui.accounts.ProductSelectDelegate
import app.ui.accounts.SelectableItem
import app.ui.accounts.SelectableProductItem
import app.ui.accounts.SingleDetailTitleDelegate
import app.ui.accounts.TextItem
import app.ui.accounts.TitleItem
import app.ui.accounts.TitleTextDelegate
import app.ui.padding2.setupEdgeToEdge
import app.ui.util.getLocalizedError
import tracking.sendEvent
import com.google.android.material.snackbar.Snackbar
import com.cydalia.ncc.SnackbarBuilder
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import faq.model.common.uitoolkit.replaceFragment
import org.koin.android.ext.android.get
import ui.controls.FilteredDividerDecoration
import com.cydalia.ncc.R as NccResources
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.products_common.R as ProductsCommonResources
import app.actions.ActionInvoker
import app.navigation.CallbackDispatcher
import app.payment.list.PaymentItemBinder3

@Suppress("unused")
class ProductsFragment : BaseMvpFragment<ProductsView, AccountSelectionPresenter>(), ProductsView {
    /**
     * Set in onCreateView and cleared in onDestroyView, so requireBinding throws outside that
     * window.
     */
    private var binding: ProductsFragmentBinding? = null
    /**
     * Nulled in onDestroyView, so every adapter?. call made after that does nothing.
     */
    private var adapter: ItemAdapter? = null
    /**
     * Holds the last shown snackbar so that onDestroyView can dismiss it.
     */
    var snackbar: Snackbar? = null
    /**
     * Resolved through Koin when the fragment is constructed, and shared with the presenter, the
     * edge-to-edge setup and the provider-list routing.
     */
    private val featureToggles: FeatureFlags = get()
    val navigationHelper: AnalyticsTracker = get()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getAppBarViewModel().showBackButton()
        // The screen name falls back to the account-selection path when the caller passes no
        // analytics_view_id.
        sendEvent(
            arguments?.getString("analytics_view_id")
                ?: "/payments/account-selection",
        )
        // requireArguments throws if the fragment has no arguments, and Bundle.getBoolean returns
        // false for any missing key, so the flags default to false.
        with(presenter as AccountSelectionPresenter) {
            showOtherBanks = requireArguments().getBoolean("other_bank_transfer")
            hasPersonalization = requireArguments().getBoolean("select_from_product")
            hasPendingRefresh = requireArguments().getBoolean("edit_einvoice_with_poa")
            // A missing product_filter parcel aborts with IllegalArgumentException, so every
            // caller has to supply one.
            BundleCompat.getParcelable(requireArguments(), "product_filter", ProductFilterMap::class.java)
                ?.let {
                    productFilter = it
                } ?: throw IllegalArgumentException("Product filter is missing")
            // If the categories are not all loaded yet, the loading indicator is shown before a
            // load starts with reload = false. Otherwise the items are only rebuilt from the
            // loaded data.
            if (!areAllCategoriesLoaded()) {
                this.view.setProductsLoading(true)
                reloadAll(reload = false)
            } else {
                refreshItems()
            }
        }
        requireBinding().continueButton.click { ActionInvoker(8, this).invoke() }
    }

    /**
     * Builds the presenter from Koin-resolved dependencies and passes it the same featureToggles
     * instance that the fragment uses.
     */
    override fun createPresenter() = AccountSelectionPresenter(
        variant = get<AppVariant>(),
        features = featureToggles,
        productService = get(),
        productSettingsService = get(),
        personalizationSettings = get(),
        rxBus = get(),
    )

    /**
     * requireNotNull throws IllegalArgumentException when this is called before onCreateView or
     * after onDestroyView.
     */
    fun requireBinding(): ProductsFragmentBinding = requireNotNull(binding)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(ProductsCommonResources.layout.products_fragment, container, false)
        binding = ProductsFragmentBinding.bind(view)
        // Each item class is paired with its layout and delegate. SelectableProductItem passes
        // layout 0 plus the withdrawal argument to its delegate, and that argument is null when
        // the fragment has no arguments.
        adapter = ItemAdapter(
            AdapterRegistry().apply {
                register(TitleItem::class.java, NccResources.layout.ncc_header_text, SingleDetailTitleDelegate::class.java)
                registerWithArgs(
                    SelectableProductItem::class.java, 0, ProductSelectDelegate::class.java,
                    arguments?.getBoolean("withdrawal"),
                )
                register(
                    TextItem::class.java,
                    ProductsCommonResources.layout.product_disclaimer_item,
                    TitleTextDelegate::class.java,
                )
                // Tapping a product row calls onProductSelected directly, and that method posts
                // the fragment result.
                setClickListener(SelectableProductItem::class.java) { _, it -> onProductSelected(it) }
                // These item types are registered programmatically, with no layout resource.
                registerProgrammatic(CheckablePairItem::class.java, CheckablePairDelegate::class.java)
                registerProgrammatic(
                    FalseAccountSwitch::class.java,
                    AdvicePanelDelegate::class.java,
                )
                registerProgrammatic(
                    AccountSwitchModel::class.java,
                    DefaultAccountSwitchDelegate::class.java,
                )
                setBinder(AccountSwitchModel::class.java, PaymentItemBinder3(this@ProductsFragment, 2))
                setBinder(FalseAccountSwitch::class.java, ItemBinder(this@ProductsFragment, 0))
                setClickListener(CheckablePairItem::class.java, CallbackDispatcher(4, this@ProductsFragment))
            },
        )
        // With motion event splitting turned off, a multi-touch gesture is not split across
        // several rows.
        requireBinding().productsRecyclerview.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ProductsFragment.adapter
            isMotionEventSplittingEnabled = false
            // A position past the end, or a null adapter, gives null, and null is not a TitleItem,
            // so those rows keep their divider. Only title rows are skipped.
            addItemDecoration(
                FilteredDividerDecoration(
                    requireContext(),
                    drawable = UiToolkitResources.drawable.divider_regular,
                    // The filter gets the row's position; the row itself is looked up in the adapter.
                    indexFilter = { position -> this@ProductsFragment.adapter?.items?.getOrNull(position) !is TitleItem },
                ),
            )
        }
        // The no-op listener passes insets through unchanged (not consumed).
        requireBinding().root.setupEdgeToEdge(featureToggles) { _, _, _ -> false }
        return requireBinding().root
    }

    /**
     * Binding and adapter are dropped before the superclass call. Later presenter callbacks that
     * use adapter?. are then ignored, while any that use requireBinding throw.
     */
    override fun onDestroyView() {
        snackbar?.dismiss()
        snackbar = null
        adapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * The selector is tracked only when the caller provided analytics_selector_id. The item's
     * product is then returned under result_product_selected.
     */
    override fun onProductSelected(product: SelectableProductItem) {
        arguments?.getString("analytics_selector_id")?.let {
            Analytics.tracker.trackSelector(it)
        }
        parentFragmentManager.setFragmentResult(
            "request_select_product",
            bundleOf("result_product_selected" to product.product),
        )
    }

    override fun setProductsLoading(loading: Boolean) {
        // GONE rather than INVISIBLE, so the indicator takes up no layout space while it is
        // hidden.
        requireBinding().productsLoading.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showEmptyState() {
        // The caller can override the empty label with products_empty_id. Finances_NotAvailable is
        // used both when that key is missing and when arguments are null.
        val emptyLabelResId = arguments?.getInt(
            "products_empty_id",
            UiToolkitResources.string.Finances_NotAvailable,
        ) ?: UiToolkitResources.string.Finances_NotAvailable

        with(requireBinding().productsEmpty) {
            setEmptyLabel(getString(emptyLabelResId))
            visibility = View.VISIBLE
        }
    }

    /**
     * Moves the item to the end. It is removed first, so items.size then points just past the
     * remaining rows. For [A, default, B] the size after removal is 2, and default is inserted at
     * index 2.
     */
    override fun moveDefaultProductItem(defaultProductItem: AccountSwitchModel) {
        adapter?.also {
            it.items.remove(defaultProductItem)
            adapter?.insert(it.items.size, defaultProductItem)
            it.notifyDataSetChanged()
        }
    }

    override fun removeDefaultProductItem(defaultProductItem: AccountSwitchModel) {
        adapter?.also {
            it.run {
                items.remove(defaultProductItem)
                notifyDataSetChanged()
            }
        }
    }

    override fun showError(message: String?) {
        getLocalizedError(UiToolkitResources.string.error_default, requireContext(), message)
        requireBinding().productsError.visibility = View.VISIBLE
    }

    /**
     * A new call replaces the stored reference, so onDestroyView dismisses only the most recent
     * snackbar.
     */
    override fun showSnackbar(messageResId: Int) {
        snackbar = SnackbarBuilder(view, 0).apply {
            applyDefaultStyle()
            message = getString(messageResId)
        }.show()
    }

    override fun setContinueButtonVisible(visible: Boolean) {
        requireBinding().continueButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * After adding the items, this sets selection state only on the selectable ones. A
     * SelectableProductItem is selected, and reported to the presenter, when its product id equals
     * preselected_product_id.
     */
    override fun showItems(items: List<SelectableItem<*>>) {
        adapter?.addAll(items)
        items.filter(SelectableItem<*>::selectable).forEach {
            when (it) {
                is SelectableProductItem -> {
                    // When other_bank_preselected is true the id becomes null, so no product
                    // matches, and every CheckablePairItem is checked instead.
                    val preselectedProductId = arguments?.getString("preselected_product_id")
                        ?.takeUnless { arguments?.getBoolean("other_bank_preselected") == true }
                    val isPreselected = it.product.id == preselectedProductId
                    if (isPreselected) {
                        (presenter as AccountSelectionPresenter).selectItem(it)
                    }
                    it.selected = isPreselected
                }

                is CheckablePairItem -> {
                    it.checked = arguments?.getBoolean("other_bank_preselected") == true
                }

                else -> error("unknown selectable item")
            }
        }
        // A single refresh after all flags are set, so every row binds with its final selection
        // state.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Tracks the banner screen view and adds a FalseAccountSwitch row, which the registry renders
     * with AdvicePanelDelegate.
     */
    override fun showPoaPromotionalBanner() {
        Analytics.trackScreen("/payments/account-selection/poa-for-accounts-promotional-banner", null)
        adapter?.add(FalseAccountSwitch(0))
        adapter?.notifyDataSetChanged()
    }

    /**
     * When the provider-list flag is on, this opens the provider screen with the given provider
     * id, which may be null, and a from-productlist marker. Otherwise it only reports
     * result_other_bank_transfer_selected = true, under the same request key that product
     * selection uses.
     */
    override fun openTinkProviders(providerId: String?) {
        if (featureToggles.isEnabled(FeatureFlag.OTHER_BANKS_PAYMENT_PROVIDER_LIST)) {
            val fragment = AppRoute.TINK_PIS_PROVIDERS_FRAGMENT.getFragment().apply {
                arguments = bundleOf(
                    "tink_pis_preselected_provider" to providerId,
                    "tink_pis_from_productlist" to true,
                )
            }
            parentFragmentManager.replaceFragment(fragment)
        } else {
            parentFragmentManager.setFragmentResult(
                "request_select_product",
                bundleOf("result_other_bank_transfer_selected" to true),
            )
        }
    }
}
